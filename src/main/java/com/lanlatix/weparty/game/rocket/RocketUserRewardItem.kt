/*
 * Holds one user's rank, coin total, reward list, name and avatar, read from JSON through Gson and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR must use the same
 * field order: uid, rank, coins, the reward count followed by each reward, then name and avatar.
 * Any change to the fields has to be made on both sides in the same order.
 */
package com.lanlatix.weparty.game.rocket

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RocketUserRewardItem(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("coins")
    val coins: Long,
    @SerializedName("rewards")
    val rewards: List<RewardDetailData>,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
) : Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(uid)
            writeInt(rank)
            writeLong(coins)
            // The count goes first so the reader knows how many rewards follow; for example, two
            // rewards are written as the int 2 followed by two parcelables.
            writeInt(rewards.size)
            for (value in rewards) {
                writeParcelable(value, flags)
            }
            writeString(name)
            writeString(avatar)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RocketUserRewardItem> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Named arguments are evaluated in the order written, so each read here happens in
                // the same sequence that writeToParcel wrote the values.
                RocketUserRewardItem(
                    uid = readLong(),
                    rank = readInt(),
                    coins = readLong(),
                    rewards = (0 until readInt()).map {
                        // Each entry is read with this class's class loader so the
                        // RewardDetailData type can be resolved when it is unparcelled.
                        readParcelable<RewardDetailData>(RocketUserRewardItem::class.java.classLoader)
                    } as List<RewardDetailData>,
                    name = readString()!!,
                    avatar = readString()!!
                )
            }

            override fun newArray(size: Int): Array<RocketUserRewardItem?> = arrayOfNulls(size)
        }
    }
}
