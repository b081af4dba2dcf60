/*
 * Describes one gift event in a room, with sender, receiver, gift image URL and count, parsed by
 * Gson and parcelable; getDay groups its time into a UTC+8 day.
 */
package com.lanlatix.weparty.module.roomtask.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomGiftData(
    @SerializedName("time")
    val time: Long,
    @SerializedName("senderUid")
    val senderUid: Long,
    @SerializedName("senderName")
    val senderName: String,
    @SerializedName("receiverUid")
    val receiverUid: Long,
    @SerializedName("receiverName")
    val receiverName: String,
    @SerializedName("giftUrl")
    val giftUrl: String,
    @SerializedName("giftCount")
    val giftCount: Int
) : Parcelable {
    companion object {
        private const val DAY_SECONDS = 86400

        @JvmField
        val CREATOR =  object : Parcelable.Creator<RoomGiftData> {
            override fun createFromParcel(parcel: Parcel): RoomGiftData {
                // Positional arguments follow the constructor order, which matches writeToParcel;
                // a null string in the parcel throws here because of !!.
                return RoomGiftData(parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<RoomGiftData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and the parcel, and is
     * recomputed after unparceling.
     */
    private var day: Long? = null

    // Start of the day (UTC+8) containing time, in seconds; computed once
    fun getDay(): Long {
        return day ?: run {
            val t = time / 1000L
            // Time is in milliseconds; shifting by 8 hours before taking the remainder aligns days
            // to UTC+8. Example: time 100000000 gives t 100000, (100000 + 28800) rem 86400 =
            // 42400, so day = 57600.
            val day = t - (t + 8 * 60 * 60).rem(DAY_SECONDS)
            this.day = day
            day
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(time)
        out.writeLong(senderUid)
        out.writeString(senderName)
        out.writeLong(receiverUid)
        out.writeString(receiverName)
        out.writeString(giftUrl)
        out.writeInt(giftCount)
    }
}
