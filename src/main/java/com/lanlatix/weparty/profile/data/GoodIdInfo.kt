/*
 * Parcelable record holding a goodId, a uid and an expire value, parsed from JSON keys of the same
 * names. It is written to and read from a Parcel by hand.
 */
package com.lanlatix.weparty.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoodIdInfo(
    @SerializedName("goodId")
    val goodId: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("expire")
    val expire: Long
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields as int, long, long. createFromParcel must read them back in the same order
     * and with the same types, or the values shift into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(goodId)
        out.writeLong(uid)
        out.writeLong(expire)
    }

    companion object CREATOR : Parcelable.Creator<GoodIdInfo> {
        override fun createFromParcel(parcel: Parcel): GoodIdInfo {
            return GoodIdInfo(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GoodIdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
