package levelitem

import com.lanlatix.weparty.module.operation.activity.RewardDetailData

/** An upgrade privilege of a level: the reward and how many uses it gives. */
data class PrivilegeItem(val level: Int, val reward: RewardDetailData, val count: Int)
