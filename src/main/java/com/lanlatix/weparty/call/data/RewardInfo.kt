/*
 * Holds the reward tied to a call: a flag, a chat duration in seconds, a currency kind and an
 * amount. writeToParcel writes the Boolean as an int, then a long, an int and a long; CREATOR
 * reads them in that same sequence.
 */
package com.lanlatix.weparty.call.data

import android.os.Parcel
import android.os.Parcelable

data class RewardInfo(
    val hasReward: Boolean,
    val rewardChatDurationS: Long,  // 奖励对应的聊天时长(秒)
    val rewardCurrency: Int,    // 货币种类
    val rewardValue: Long,  // 奖励金额
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (hasReward) 1 else 0)
        out.writeLong(rewardChatDurationS)
        out.writeInt(rewardCurrency)
        out.writeLong(rewardValue)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardInfo> {
            override fun createFromParcel(parcel: Parcel): RewardInfo {
                // Kotlin evaluates named arguments in the order written here, so this order must
                // stay equal to the write order; e.g. swapping the two long reads would swap
                // duration and amount.
                return RewardInfo(
                    hasReward = parcel.readInt() != 0,
                    rewardChatDurationS = parcel.readLong(),
                    rewardCurrency = parcel.readInt(),
                    rewardValue = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<RewardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
