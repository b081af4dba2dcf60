/*
 * Holds a penalty request whose properties Gson maps to JSON keys such as reportId, imgList and
 * reportedUid, and which can also travel through an Android Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order, because a Parcel stores values by
 * position and not by name.
 */
package com.lanlatix.weparty.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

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
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel layout: id, reason, imgList, videoList, reportedUid, then
     * operations. createFromParcel reads in the same sequence, so reordering either side shifts
     * and corrupts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(reason)
        out.writeString(imgList)
        out.writeString(videoList)
        out.writeLong(reportedUid)
        out.writeStringArray(operations)
    }

    companion object CREATOR : Parcelable.Creator<PenalizeUserReq> {
        override fun createFromParcel(parcel: Parcel): PenalizeUserReq {
            // The !! on the string and array reads throws if the parcel holds null in those slots.
            // The writer only stores non-null properties, so this can happen only with a parcel
            // that writeToParcel did not produce.
            return PenalizeUserReq(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.createStringArray()!!
            )
        }

        override fun newArray(size: Int): Array<PenalizeUserReq?> {
            return arrayOfNulls(size)
        }
    }
}
