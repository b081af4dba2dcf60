/*
 * Holds a goodId, uid and expire value in a Gson-mapped data class that can also be sent through
 * an Android Parcel. writeToParcel and the creator must use the same field order and types.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoodIdInfo(
    /**
     * 靓号
     */
    @SerializedName("goodId")
    val goodId: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("expire")
    val expire: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(goodId)
        out.writeLong(uid)
        out.writeLong(expire)
    }

    class GoodIdInfoCreator : Parcelable.Creator<GoodIdInfo> {

        /**
         * Reads an int, then a long, then a long, in the order writeToParcel wrote them;
         * reordering either side corrupts the values.
         */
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

    companion object {

        /**
         * Android looks up this static CREATOR field to rebuild instances, which is why JvmField
         * is needed.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GoodIdInfo> = GoodIdInfoCreator()
    }
}
