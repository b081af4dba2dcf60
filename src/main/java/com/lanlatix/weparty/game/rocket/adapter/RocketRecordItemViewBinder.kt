/*
 * Binds one rocket record row, showing elapsed time, rank, formatted coin count and a paged reward
 * list with tabs. Each view holder links its reward pager to its tab layout once, when it is
 * created. On each bind, the row's background alternates by position, the record's rewards go into
 * the holder's adapter, and the pager moves to its second page.
 */
package com.lanlatix.weparty.game.rocket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemBinder
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.weparty.game.R
import databinding.RocketRecordItemBinding
import com.lanlatix.frame.util.formatCount
import model.RocketRecordItem

class RocketRecordItemViewBinder: ItemBinder<RocketRecordItem, RocketRecordItemViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(RocketRecordItemBinding.inflate(inflater, parent, false)).also { it.setupRecycler() }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RocketRecordItem) {
        holder.bindData(item)
    }

    inner class ViewHolder(binding: RocketRecordItemBinding) : BindingViewHolder<RocketRecordItemBinding>(binding) {
        /**
         * Created on first use and kept for every record this holder binds; each bind passes it
         * the new rewards through setRewards.
         */
        private val rewardAdapter by lazy {
            RewardAdapter(mutableListOf())
        }

        fun setupRecycler() {
            binding.viewPager.adapter = rewardAdapter
            binding.viewPager.attachTabLayout(binding.tabLayout, false)
        }

        fun bindData(data: RocketRecordItem) {
            // Even positions get no background and odd ones get the striped drawable; for example,
            // position 3 gets game_rocket_record_bg.
            if (absoluteAdapterPosition % 2 == 0) {
                binding.root.setBackgroundResource(0)
            } else {
                binding.root.setBackgroundResource(R.drawable.game_rocket_record_bg)
            }
            binding.timeText.text = formatElapsed(data.time)
            binding.rankText.text = data.rank.toString()
            binding.coinsText.text = formatCount(data.coins)
            rewardAdapter.setRewards(data.rewards)

            // Posted so the page change runs later, after the new rewards have been handed to the
            // adapter; it then shows page index 1, which is the second page.
            binding.viewPager.post {
                binding.viewPager.currentItem = 1
            }
        }
    }
}
