/*
 * Holds a penalty request for one reported user, with a reason code, image and video lists as
 * strings, and operation names, for JSON and Parcel transport. The Parcel constructor reads the
 * six fields in the same order writeToParcel writes them.
 */
package com.lanlatix.weparty.module.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The JSON key reportId fills the property id.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PenalizeUserReq(
    @SerializedName("reportId")
    val id: Long,
    @SerializedName("reason")
    val reason: Int,
    @SerializedName("imgList")
    val imgList: String,
    @SerializedName("videoList")
    val videoList: String,
    @SerializedName("reportedUid")
    val reportedUid: Long,
    @SerializedName("operations")
    val operations: Array<String>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PenalizeUserReq> {
        override fun createFromParcel(parcel: Parcel): PenalizeUserReq = PenalizeUserReq(parcel)

        override fun newArray(size: Int): Array<PenalizeUserReq?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! calls throw NullPointerException if a string or the array comes back null from the
     * parcel.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
        parcel.readLong(), parcel.createStringArray()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(reason)
        out.writeString(imgList)
        out.writeString(videoList)
        out.writeLong(reportedUid)
        // The array is written with writeStringArray so that createStringArray can rebuild it on
        // the read side.
        out.writeStringArray(operations)
    }
}
