/*
 * Carries the report configuration, with optional lists of reasons and types, a help flag and two
 * help counts, for JSON and Parcel transport. Each list is written as a presence flag, then a
 * size, then each item through the item's own writeToParcel. It is read back through that item
 * type's CREATOR, so each item class must read exactly what it writes or every later field is
 * misread.
 */
package com.lanlatix.weparty.module.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ReportConfigData(
    @GsonNullable
    @SerializedName("reportReasons")
    val reportReasons: List<ReportReasonItemData>?,
    @GsonNullable
    @SerializedName("reportTypes")
    val reportTypes: List<ReportSceneItemData>?,
    @SerializedName("showHelp")
    val showHelp: Boolean,
    @SerializedName("totalHelpNum")
    val totalHelpNum: Int,
    @SerializedName("myHelpNum")
    val myHelpNum: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        reportReasons = parcel.run {
            // Any nonzero flag counts as present; a flag of 0 gives null, while a present list of
            // size 0 gives an empty list.
            if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<ReportReasonItemData>(size).apply {
                    // parcel is the same object as the run receiver, so the items continue reading
                    // at the current position.
                    repeat(size) { add(ReportReasonItemData.CREATOR.createFromParcel(parcel)) }
                }
            }
        },
        reportTypes = parcel.run {
            if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<ReportSceneItemData>(size).apply {
                    repeat(size) { add(ReportSceneItemData.CREATOR.createFromParcel(parcel)) }
                }
            }
        },
        showHelp = parcel.readInt() != 0,
        totalHelpNum = parcel.readInt(),
        myHelpNum = parcel.readInt()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (reportReasons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reportReasons.size)
            // For example, two reasons and null types with showHelp true write 1, 2, item, item,
            // 0, 1, totalHelpNum, myHelpNum.
            reportReasons.forEach { it.writeToParcel(out, flags) }
        }

        if (reportTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reportTypes.size)
            reportTypes.forEach { it.writeToParcel(out, flags) }
        }

        // true is stored as 1 and false as 0; the reader takes any nonzero int as true.
        out.writeInt(if (showHelp) { 1 } else { 0 })
        out.writeInt(totalHelpNum)
        out.writeInt(myHelpNum)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReportConfigData> {
        override fun createFromParcel(parcel: Parcel): ReportConfigData {
            return ReportConfigData(parcel)
        }

        override fun newArray(size: Int): Array<ReportConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
