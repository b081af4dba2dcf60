/*
 * Shows a list of RewardDetailData as full-size pages, the form ViewPager2 expects, and adds an
 * extension that ties a TabLayout to such a pager as its indicator. The adapter works on the
 * MutableList it is given. setRewards replaces that list's content in place and then redraws every
 * page. Each bind reads the picture, name and count of the item at its position.
 */
package com.lanlatix.weparty.game.rocket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.operation.activity.RewardDetailData

/** The rewards of one rocket record, one page each: picture, name and count. */
class RewardAdapter(private val rewards: MutableList<RewardDetailData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setRewards(list: List<RewardDetailData>) {
        // Clears and refills the constructor's list object itself, so any other holder of that
        // list sees the new content too.
        rewards.clear()
        rewards.addAll(list)
        // Every page is rebound; no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rewards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_operation_reward_detail, parent, false)
        // ViewPager2 pages fill the pager.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, which is rewards.size.
        val item = rewards[position]
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_reward).setImageUrl(item.rewardResourceUrl)
        holder.itemView.findViewById<TextView>(R.id.tv_reward_name).text = item.getRewardName()
        holder.itemView.findViewById<TextView>(R.id.tv_reward_count).text = item.getCountDesc()
    }
}

/** The tab layout shows one tab per page of this pager (its page indicator). */
fun ViewPager2.attachTabLayout(tabLayout: TabLayout, autoRefresh: Boolean) {
    // The tab callback sets nothing, so tabs carry no text or icon and serve only as page dots.
    // With autoRefresh, the mediator rebuilds the tabs when the adapter's data changes. attach
    // needs the pager to already have an adapter.
    TabLayoutMediator(tabLayout, this, autoRefresh) { _, _ -> }.attach()
}
