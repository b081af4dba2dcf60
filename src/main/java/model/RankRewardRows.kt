package model

import com.lanlatix.weparty.rank.data.RewardItem

/** The time row of the rank reward list: the remaining seconds and when (epoch seconds) they were fetched. */
data class RankRewardTime(val remainTime: Long, val fetchTime: Long)

typealias RankRewardTimeData = RankRewardTime

/** A reward row of the rank reward list. */
data class RankRewardData(val item: RewardItem)

/** The footer row of the rank reward list, for the board type (0 daily, 2 weekly, else monthly). */
data class RankRewardExtraData(val type: Int)
