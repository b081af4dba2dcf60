/*
 * Lets DiffUtil match reward detail rows and spot changed ones.
 */
package app.room.data

import androidx.recyclerview.widget.DiffUtil

import com.lanlatix.weparty.module.operation.activity.RewardDetailData

class RewardDetailDiffCallback : DiffUtil.ItemCallback<RewardDetailData>() {
    /**
     * rewardNum is part of identity, so a count change yields a remove plus an insert, not an
     * update.
     */
    override fun areItemsTheSame(oldItem: RewardDetailData, newItem: RewardDetailData) =
        oldItem.rewardResourceType == newItem.rewardResourceType &&
                oldItem.rewardResourceId == newItem.rewardResourceId &&
                oldItem.rewardNum == newItem.rewardNum

    override fun areContentsTheSame(oldItem: RewardDetailData, newItem: RewardDetailData): Boolean {
        return oldItem == newItem
    }
}
