/*
 * Describes one red packet for both Gson and Android Parcel. It holds an id, a sender, grab limits
 * and counts, coin totals, a time, sender display strings and the isMeOpen flag. writeToParcel
 * writes all ten properties in constructor order, and RedPacketInfoCreator reads them back by
 * position, so the two lists must stay aligned. Only the last three properties are var, with
 * defaults, so they can be changed after parsing.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RedPacketInfo(
    @SerializedName("redPacketId")
    val redPacketId: String,
    @SerializedName("sender")
    val sender: Long,
    @SerializedName("maxGrabNum")
    val maxGrabNum: Int,
    @SerializedName("grabedNum")
    val grabbedNum: Int,
    @SerializedName("coinValue")
    val coinValue: Int,
    @SerializedName("coinGrabedValue")
    val coinGrabbedValue: Int,
    @SerializedName("redPacketTime")
    val redPacketTime: Long,
    @SerializedName("senderNick")
    var senderName: String = "",
    @SerializedName("senderUrlImg")
    var senderAvatar: String = "",
    @SerializedName("isMeOpen")
    var isMeOpen: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each value is written in the exact order the constructor call in createFromParcel reads it
     * back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(redPacketId)
        writeLong(sender)
        writeInt(maxGrabNum)
        writeInt(grabbedNum)
        writeInt(coinValue)
        writeInt(coinGrabbedValue)
        writeLong(redPacketTime)
        writeString(senderName)
        writeString(senderAvatar)
        // isMeOpen travels as 1 or 0, and the reader treats any non-zero int as true.
        writeInt(if (isMeOpen) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedPacketInfo> = RedPacketInfoCreator()
    }

    class RedPacketInfoCreator : Parcelable.Creator<RedPacketInfo> {
        override fun createFromParcel(parcel: Parcel): RedPacketInfo = parcel.run {
            // Reads are positional. After the id and the sender long, the four ints fill
            // maxGrabNum, grabbedNum, coinValue and coinGrabbedValue in turn. A null string
            // becomes empty through orEmpty.
            RedPacketInfo(
                readString().orEmpty(),
                readLong(),
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readLong(),
                readString().orEmpty(),
                readString().orEmpty(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RedPacketInfo?> = arrayOfNulls(size)
    }
}
