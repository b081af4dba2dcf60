package listener

import com.lanlatix.weparty.module.operation.activity.RewardDetailData

/** A level page whose rows let the user pick one of the level rewards (an upgrade privilege) to use. */
interface LevelDetailView {
    fun onRewardSelected(rewardItem: RewardDetailData)
}
