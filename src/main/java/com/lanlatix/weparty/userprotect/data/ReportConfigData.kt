/*
 * Carries the report configuration: optional lists of reason items and scene items, a help flag
 * and two help counters. Gson reads it from JSON, and it can also be parcelled for Android. Each
 * nullable list is flattened into the parcel as a presence int, a size, and then each item written
 * by that item's own writeToParcel. createFromParcel rebuilds each list through the item class's
 * CREATOR. Because of this, this class and the item classes' parcel layouts must stay in step.
 */
package com.lanlatix.weparty.userprotect.data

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
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks a null list and a 1 marks a present one, so an empty list (written as
        // 1, then size 0) stays distinct from null after the round trip. For example, two reasons
        // are written as 1, 2, then two item records.
        if (reportReasons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reportReasons.size)
            reportReasons.forEach { it.writeToParcel(out, flags) }
        }
        if (reportTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reportTypes.size)
            reportTypes.forEach { it.writeToParcel(out, flags) }
        }
        // showHelp is stored as the int 1 or 0. When read back, any non-zero int counts as true.
        out.writeInt(if (showHelp) 1 else 0)
        out.writeInt(totalHelpNum)
        out.writeInt(myHelpNum)
    }

    companion object CREATOR : Parcelable.Creator<ReportConfigData> {
        override fun createFromParcel(parcel: Parcel): ReportConfigData {
            return ReportConfigData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // List(n) calls its lambda n times in index order, so the items are read one
                    // after another from the parcel, straight after the size.
                    List(parcel.readInt()) {
                        ReportReasonItemData.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) {
                        ReportSceneItemData.createFromParcel(parcel)
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ReportConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
