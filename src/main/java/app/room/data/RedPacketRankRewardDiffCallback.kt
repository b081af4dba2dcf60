/*
 * Lets DiffUtil match red packet rank reward rows and detect changed ones.
 */
package app.room.data

import androidx.recyclerview.widget.DiffUtil

import com.lanlatix.weparty.room.data.RedPacketRankRewardInfo

class RedPacketRankRewardDiffCallback : DiffUtil.ItemCallback<RedPacketRankRewardInfo>(){
    override fun areItemsTheSame(
        oldItem: RedPacketRankRewardInfo,
        newItem: RedPacketRankRewardInfo
    ): Boolean {
        // Identity needs both rank and packageId; the same rank in another package counts as a new
        // item.
        return oldItem.rank == newItem.rank && oldItem.packageId == newItem.packageId
    }

    override fun areContentsTheSame(
        oldItem: RedPacketRankRewardInfo,
        newItem: RedPacketRankRewardInfo
    ): Boolean {
        return oldItem == newItem
    }

}
