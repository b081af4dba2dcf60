package app.room.data

import androidx.recyclerview.widget.OooOO0O_2

import com.lanlatix.weparty.room.data.RedPacketRankRewardInfo

class RedPacketRankRewardDiffCallback : OooOO0O_2.OooOO0_2<RedPacketRankRewardInfo>(){
    override fun OooO00o(
        oldItem: RedPacketRankRewardInfo,
        newItem: RedPacketRankRewardInfo
    ): Boolean {
        // Same entry only when rank and packageId both match; other field changes make it an
        // update.
        return oldItem.rank == newItem.rank && oldItem.packageId == newItem.packageId
    }

    override fun OooO0O0(
        oldItem: RedPacketRankRewardInfo,
        newItem: RedPacketRankRewardInfo
    ): Boolean {
        return oldItem == newItem
    }

}
