/*
 * Pairs a string id with a user id and an expire value, loaded from JSON by Gson and parcelled as
 * one string followed by two longs.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class StrGoodIdInfo(
    @SerializedName("strGoodId")
    val strGoodId: String,

    @SerializedName("uid")
    val uid: Long,

    @SerializedName("expire")
    val expire: Long,
) : Parcelable {

    /**
     * Order is strGoodId, uid, expire; createFromParcel reads the same order, so both must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(strGoodId)
        parcel.writeLong(uid)
        parcel.writeLong(expire)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StrGoodIdInfo> {
        override fun createFromParcel(parcel: Parcel): StrGoodIdInfo {
            // readString()!! throws NullPointerException if the first slot holds null.
            return StrGoodIdInfo(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<StrGoodIdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
