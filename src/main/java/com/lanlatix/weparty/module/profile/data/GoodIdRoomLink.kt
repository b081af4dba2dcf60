/*
 * Links a room good-id string to a room id, an expiry and a region. It is filled by Gson and
 * passed between Android components as a Parcelable, with fields written and read in one fixed
 * order: string, long, long, string.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoodIdRoomLink(
    /**
     * 房间号
     */
    @SerializedName("goodId")
    val roomGoodId: String,
    /**
     * 房间id
     */
    @SerializedName("roomId")
    val roomId: Long,
    /**
     * 过期时间
     */
    @SerializedName("expire")
    val expire: Long,
    /**
     * 靓号所在地区
     */
    @SerializedName("region")
    val region: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(roomGoodId)
        out.writeLong(roomId)
        out.writeLong(expire)
        out.writeString(region)
    }

    class GoodIdRoomLinkCreator : Parcelable.Creator<GoodIdRoomLink> {

        /**
         * Each readString result is asserted non-null with !!, so a parcel whose strings were
         * written as null throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): GoodIdRoomLink {
            return GoodIdRoomLink(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GoodIdRoomLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GoodIdRoomLink> = GoodIdRoomLinkCreator()
    }
}
