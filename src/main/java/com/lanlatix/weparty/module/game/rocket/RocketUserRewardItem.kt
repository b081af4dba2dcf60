/*
 * Holds one user's rocket reward entry, parsed from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: uid, rank, coins, a reward count followed by each reward, then name and avatar.
 */
package com.lanlatix.weparty.module.game.rocket

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RocketUserRewardItem(
    @SerializedName("uid") val uid: Long,
    @SerializedName("rank") val rank: Int,
    @SerializedName("coins") val coins: Long,
    @SerializedName("rewards") val rewards: MutableList<RewardDetailData>,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") val avatar: String
    ) : Parcelable {

    /**
     * Not a constructor property, so it is left out of the parcel and of the data class equals,
     * hashCode and toString, and it is null again after unparceling.
     */
    var userInfo: UserInfo? = null

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeInt(rank)
        out.writeLong(coins)
        // The count is written first so the reader knows how many RewardDetailData entries to read
        // back.
        out.writeInt(rewards.size)
        rewards.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(name)
        out.writeString(avatar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RocketUserRewardItem> = object : Parcelable.Creator<RocketUserRewardItem> {

            override fun createFromParcel(parcel: Parcel): RocketUserRewardItem {
                val uid = parcel.readLong()
                val rank = parcel.readInt()
                val coins = parcel.readLong()
                val rewardSize = parcel.readInt()
                val rewards = ArrayList<RewardDetailData>(rewardSize)
                for(i in 0 until rewardSize) {
                    rewards.add(RewardDetailData.CREATOR.createFromParcel(parcel))
                }
                // Both strings were written from non-null properties, so these !! only throw if
                // the read order falls out of step with writeToParcel.
                val name = parcel.readString()!!
                val avatar = parcel.readString()!!
                return RocketUserRewardItem(
                    uid, rank, coins, rewards, name, avatar
                )
            }

            override fun newArray(size: Int): Array<RocketUserRewardItem?> = arrayOfNulls(size)
        }
    }
}
