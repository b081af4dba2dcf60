/*
 * Fills a reward cell of an operation dialog's grid with the reward picture, its name and its
 * count text, all taken from RewardDetailData. The holder is an anonymous RecyclerView.ViewHolder
 * that caches nothing, so each bind looks up the three views by id again.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.activity.RewardDetailData

/** A reward of an operation dialog's grid: its picture, its name and its count (or days). */
class RewardDetailBinder : ItemViewBinder<RewardDetailData, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_operation_reward_detail, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RewardDetailData) {
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_reward).setImageUrl(item.rewardResourceUrl)
        // Name and count text come from getRewardName and getCountDesc on the data, so the wording
        // of counts or days is decided there.
        holder.itemView.findViewById<TextView>(R.id.tv_reward_name).text = item.getRewardName()
        holder.itemView.findViewById<TextView>(R.id.tv_reward_count).text = item.getCountDesc()
    }
}
