package app.room.data

import androidx.recyclerview.widget.OooOO0O_2

import com.lanlatix.weparty.module.operation.activity.RewardDetailData

class RewardDetailDiffCallback : OooOO0O_2.OooOO0_2<RewardDetailData>() {
    /**
     * Reward type, id and count together identify an entry, so a changed rewardNum means a
     * different entry, not an update.
     */
    override fun OooO00o(oldItem: RewardDetailData, newItem: RewardDetailData) =
        oldItem.rewardResourceType == newItem.rewardResourceType &&
                oldItem.rewardResourceId == newItem.rewardResourceId &&
                oldItem.rewardNum == newItem.rewardNum

    override fun OooO0O0(oldItem: RewardDetailData, newItem: RewardDetailData): Boolean {
        return oldItem == newItem
    }
}
