/*
 * Parcelable reward details carried in EnterCallInfo: whether a reward exists, plus its chat
 * duration, currency and value.
 */
package com.lanlatix.weparty.module.call.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardInfo(
    val hasReward: Boolean,
    val rewardChatDurationS: Long,
    val rewardCurrency: Int,
    val rewardValue: Long
) : Parcelable
