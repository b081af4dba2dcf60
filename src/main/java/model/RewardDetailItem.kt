package model

import com.lanlatix.weparty.operation.activity.RewardDetailData

/** A reward of the big-supporter invite, as the invite page lists it. */
data class RewardDetailItem(val data: RewardDetailData)
