/*
 * Shows the rank reward list's footer row by inflating item_rank_reward_extra into a plain holder,
 * and binds no data from its item.
 */
package com.lanlatix.weparty.rank.reward.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.rank.R
import app.rank.RankRewardTipsData

/** The footer row of the rank reward list. */
class RankRewardExtraViewBinder : ItemViewBinder<RankRewardTipsData, RecyclerView.ViewHolder>() {

    /**
     * The view is inflated unattached, since RecyclerView adds it to the parent itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_rank_reward_extra, parent, false)) {}

    /**
     * The item is ignored, so the row stays the same whatever RankRewardTipsData holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RankRewardTipsData) {}
}
