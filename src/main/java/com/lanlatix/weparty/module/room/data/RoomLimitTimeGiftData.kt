/*
 * Holds a limited-time room gift that Gson reads from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and GiftDataCreator.createFromParcel must handle the
 * six constructor fields in the same order. roomId is not written to the parcel, so a copy read
 * back has roomId 0.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomLimitTimeGiftData(
    @SerializedName("duration")
    val duration: Long,

    @SerializedName("expAddMultiple")
    val expAddMultiple: Long,

    @SerializedName("giftId")
    val giftId: Long,

    @SerializedName("giftName")
    val giftName: String,

    @SerializedName("previewUrl")
    val previewUrl: String,
    
    @SerializedName("expireTime")
    val expireTime: Long,
) : Parcelable {

    /**
     * Lives outside the constructor, so equals, hashCode, copy and the parcel all ignore it.
     */
    var roomId: Long = 0

    fun isExpired(): Boolean {
        // The check uses wall-clock milliseconds, and the exact instant of expireTime already
        // counts as expired.
        return System.currentTimeMillis() >= expireTime
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(duration)
        out.writeLong(expAddMultiple)
        out.writeLong(giftId)
        out.writeString(giftName)
        out.writeString(previewUrl)
        out.writeLong(expireTime)
    }

    class GiftDataCreator : Parcelable.Creator<RoomLimitTimeGiftData> {
        /**
         * The `!!` calls are safe only because writeToParcel always writes non-null strings in
         * these two slots.
         */
        override fun createFromParcel(parcel: Parcel) = RoomLimitTimeGiftData(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<RoomLimitTimeGiftData?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomLimitTimeGiftData> = GiftDataCreator()
    }
}
