/*
 * Sizes and fills the reward cells of a rocket level. Each created cell gets a fixed share of
 * listWidth, and each bind writes the picture, name and count from one RewardDetailData.
 */
package com.lanlatix.weparty.game.rocket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.operation.activity.RewardDetailData

/**
 * A rocket level's reward: picture, name and count. The rewards share [listWidth]: four to a row
 * in the horizontal (room online users) tab, three otherwise.
 */
class RewardDetailItemViewBinder(private val horizontal: Boolean, private val listWidth: Int) :
    ItemViewBinder<RewardDetailData, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_operation_reward_detail, parent, false)
        // Only the width of the params from inflate is changed. Integer division drops the
        // remainder: with listWidth 1000, cells are 250 px when horizontal and 333 px otherwise,
        // so three cells leave 1 px unused. A listWidth of 0 gives zero-wide cells.
        view.layoutParams = view.layoutParams.apply { width = listWidth / (if (horizontal) 4 else 3) }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RewardDetailData) {
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_reward).setImageUrl(item.rewardResourceUrl)
        holder.itemView.findViewById<TextView>(R.id.tv_reward_name).text = item.getRewardName()
        holder.itemView.findViewById<TextView>(R.id.tv_reward_count).text = item.getCountDesc()
    }
}
