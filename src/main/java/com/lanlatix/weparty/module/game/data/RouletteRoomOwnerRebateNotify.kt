/*
 * Carries a roulette room owner's rebate notice, parsed from JSON through the Gson adapter factory
 * named above, and flattens it into a Parcel so it can be passed between Android components;
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 房主收益
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RouletteRoomOwnerRebateNotify(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("coins")
    val coins: Int
) : Parcelable {

    /**
     * Writes seqId, uid and coins in that order, and createFromParcel reads them back in the same
     * order, so changing only one side garbles the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(seqId)
        parcel.writeLong(uid)
        parcel.writeInt(coins)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RouletteRoomOwnerRebateNotify> {
        override fun createFromParcel(parcel: Parcel): RouletteRoomOwnerRebateNotify {
            return RouletteRoomOwnerRebateNotify(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RouletteRoomOwnerRebateNotify?> {
            return arrayOfNulls(size)
        }
    }
}
