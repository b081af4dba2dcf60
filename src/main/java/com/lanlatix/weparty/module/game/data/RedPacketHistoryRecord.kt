/*
 * Describes one red packet a user sent, read from JSON by Gson under the @SerializedName keys;
 * sendTs, senderNick and senderUrlImg map to differently named properties. As a Parcelable,
 * writeToParcel writes the seven fields in constructor order. HistoryRecordCreator, published as
 * CREATOR, reads them back in that order, so a field that is added or moved must be changed in
 * both places.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RedPacketHistoryRecord(
    @SerializedName("redPacketId")
    val redPacketId:String,
    @SerializedName("sender")
    val sender:Long,
    @SerializedName("senderNick")
    var senderName:String = "",
    @SerializedName("senderUrlImg")
    var senderAvatar:String = "",
    @SerializedName("sendTs")
    val sendTime:Long,
    @SerializedName("refundCoin")
    val refundCoin:Int,
    @SerializedName("roomId")
    var roomId:Long,
):Parcelable{
    class HistoryRecordCreator : Parcelable.Creator<RedPacketHistoryRecord> {
        override fun createFromParcel(parcel: Parcel): RedPacketHistoryRecord {
            // The positional reads must match writeToParcel exactly: a string, a long, two
            // strings, a long, an int and a long.
            return RedPacketHistoryRecord(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<RedPacketHistoryRecord?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedPacketHistoryRecord> = HistoryRecordCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(redPacketId)
        out.writeLong(sender)
        out.writeString(senderName)
        out.writeString(senderAvatar)
        out.writeLong(sendTime)
        // refundCoin is an Int, so it goes through writeInt and readInt, unlike the Long fields
        // around it.
        out.writeInt(refundCoin)
        out.writeLong(roomId)
    }
}
