package com.lanlatix.weparty.module.operation.brironix.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserBriroNixInfo(
    @SerializedName("status")
    var status: Int,
    @SerializedName("giftWishes")
    val giftWishes: List<BriroNix>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: status, then the count, then each BriroNix in its own field order. createFromParcel
     * reads in the same sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
        // The count comes before the items so the reader knows how many BriroNix records follow.
        out.writeInt(giftWishes.size)
        giftWishes.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<UserBriroNixInfo> {
        override fun createFromParcel(parcel: Parcel): UserBriroNixInfo {
            val status = parcel.readInt()
            val giftWishesSize = parcel.readInt()
            val giftWishes = mutableListOf<BriroNix>()
            // A negative count makes repeat run zero times, which gives an empty list.
            repeat(giftWishesSize) {
                giftWishes.add(BriroNix.createFromParcel(parcel))
            }
            return UserBriroNixInfo(status, giftWishes)
        }

        override fun newArray(size: Int): Array<UserBriroNixInfo?> {
            return arrayOfNulls(size)
        }
    }

}
