/*
 * Holds one roulette winner's result from server JSON (sequence id, type, user id, avatar, name
 * and coins) and carries it through a Parcel; writeToParcel and CREATOR.createFromParcel mirror
 * each other field by field.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 中奖玩家结果
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RouletteWinnerResultNotify(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("coins")
    val coins: Int
) : Parcelable {

    /**
     * The order here is seqId, type, uid, avatar, name, coins, and the reader must take the same
     * types in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(seqId)
        parcel.writeInt(type)
        parcel.writeLong(uid)
        parcel.writeString(avatar)
        parcel.writeString(name)
        parcel.writeInt(coins)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RouletteWinnerResultNotify> {
        /**
         * The !! on each readString holds because writeToParcel only writes the non-null avatar
         * and name; a parcel holding a null string at those positions throws here.
         */
        override fun createFromParcel(parcel: Parcel): RouletteWinnerResultNotify {
            return RouletteWinnerResultNotify(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RouletteWinnerResultNotify?> {
            return arrayOfNulls(size)
        }
    }
}
