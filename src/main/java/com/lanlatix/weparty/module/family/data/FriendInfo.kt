/*
 * Holds a friend's uid and URL, filled from JSON via Gson and sent through Android parcels.
 * writeToParcel writes uid then url, and the creator exposed as CREATOR reads them back in that
 * order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FriendInfo(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("url")
    val url: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(uid)
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    internal class FriendInfoCreator :
        Parcelable.Creator<FriendInfo> {
        override fun createFromParcel(parcel: Parcel): FriendInfo {
            with(parcel) {
                val uid = readLong()
                // A non-null value is expected here because url is a non-null property that
                // writeToParcel always writes.
                val url = readString()!!
                return FriendInfo(uid, url)
            }
        }

        override fun newArray(size: Int): Array<FriendInfo?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendInfo> =
            FriendInfoCreator()
    }
}
