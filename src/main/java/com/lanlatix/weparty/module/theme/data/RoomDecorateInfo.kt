/*
 * Groups the decoration of the room owner's seat, the super mic seat and each ordinary mic seat.
 * Each nested MicSeatDecorateInfo is written in place with no type tag or null marker, so reading
 * and writing must follow one order: owner, super mic, seat count, then the seats.
 */
package com.lanlatix.weparty.module.theme.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoomDecorateInfo(
    @SerializedName(value = "roomOwnerDecorateInfo")
    val roomOwnerDecorateInfo: MicSeatDecorateInfo,
    @SerializedName(value = "superMicDecorateInfo")
    val superMicDecorateInfo: MicSeatDecorateInfo,
    @SerializedName(value = "micSeatDecorateInfos")
    val micSeatDecorateInfos: List<MicSeatDecorateInfo>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomDecorateInfo> = object : Parcelable.Creator<RoomDecorateInfo> {
            override fun createFromParcel(parcel: Parcel): RoomDecorateInfo {
                return RoomDecorateInfo(parcel)
            }

            override fun newArray(size: Int): Array<RoomDecorateInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Items are read through CREATOR directly to match the untagged writes; for 8 seats the parcel
     * holds two URL pairs, the int 8, then 8 more pairs, and a count of 0 yields an empty list.
     */
    private constructor(parcel: Parcel) : this(
        MicSeatDecorateInfo.CREATOR.createFromParcel(parcel),
        MicSeatDecorateInfo.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { MicSeatDecorateInfo.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        roomOwnerDecorateInfo.writeToParcel(parcel, flags)
        superMicDecorateInfo.writeToParcel(parcel, flags)
        parcel.writeInt(micSeatDecorateInfos.size)
        micSeatDecorateInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
