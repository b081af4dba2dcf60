/*
 * Holds one red packet grab, read from JSON by Gson under the @SerializedName keys; grabUrlImg and
 * grabNick fill grabUserUrl and grabUserNick. As a Parcelable, writeToParcel writes the nine
 * fields in constructor order. GrabRecordCreator, published as CREATOR, reads them back in that
 * same order, so both sides must change together.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RedPacketGrabRecord(
    @SerializedName("redPacketId")
    val redPacketId: String,
    @SerializedName("grabId")
    val grabId: String,
    @SerializedName("grabUid")
    val grabUid: Long,
    @SerializedName("grabCoin")
    val grabCoin: String,
    @SerializedName("grabTime")
    val grabTime: Long,
    @SerializedName("bestGrab")
    val bestGrab: Boolean,
    @SerializedName("redPacketSender")
    val redPacketSender: Long,
    @SerializedName("grabUrlImg")
    var grabUserUrl: String = "",
    @SerializedName("grabNick")
    var grabUserNick: String = "",
) : Parcelable {
    class GrabRecordCreator : Parcelable.Creator<RedPacketGrabRecord> {
        override fun createFromParcel(parcel: Parcel): RedPacketGrabRecord {
            // The arguments follow constructor order, which matches the write order. A string read
            // back as null throws at its !! assertion.
            return RedPacketGrabRecord(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RedPacketGrabRecord?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedPacketGrabRecord> = GrabRecordCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(redPacketId)
        out.writeString(grabId)
        out.writeLong(grabUid)
        out.writeString(grabCoin)
        out.writeLong(grabTime)
        // The flag is written as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        out.writeInt(if (bestGrab) 1 else 0)
        out.writeLong(redPacketSender)
        out.writeString(grabUserUrl)
        out.writeString(grabUserNick)
    }
}
