/*
 * Holds one gift entry, with a gift id, an image string and an integer status, read from JSON
 * through Gson and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order (long, string, int), because a Parcel is
 * read back strictly in sequence.
 */
package com.lanlatix.weparty.module.operation.brironix.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BriroNix(
    @SerializedName("giftId")
    val giftId: Long,
    @SerializedName("img")
    val img: String,
    @SerializedName("status")
    val status: Int,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(giftId)
        out.writeString(img)
        out.writeInt(status)
    }

    companion object CREATOR : Parcelable.Creator<BriroNix> {
        override fun createFromParcel(parcel: Parcel): BriroNix {
            // The non-null assertion matches the non-null img field; a parcel written by
            // writeToParcel always holds a string at this position.
            return BriroNix(parcel.readLong(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<BriroNix?> {
            return arrayOfNulls(size)
        }
    }
}
