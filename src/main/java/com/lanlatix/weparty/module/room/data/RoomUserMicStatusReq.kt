/*
 * Request body carrying a room id and a mic status. It is serialized to JSON under the keys roomId
 * and status, and parceled as a long followed by an int that the creator reads back in that same
 * order.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomUserMicStatusReq(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("status")
    val status: Int
) : Parcelable {
    /**
     * Order matters because createFromParcel reads the long and then the int by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    class RoomUserMicStatusReqCreator : Parcelable.Creator<RoomUserMicStatusReq> {
        override fun createFromParcel(parcel: Parcel): RoomUserMicStatusReq {
            return RoomUserMicStatusReq(parcel.readLong(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<RoomUserMicStatusReq?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Named values for status, although the constructor accepts any Int and does not check it
         * against them.
         */
        const val MIC_CLOSE = 0
        const val MIC_OPEN = 1

        @JvmField
        val CREATOR: Parcelable.Creator<RoomUserMicStatusReq> = RoomUserMicStatusReqCreator()
    }
}
