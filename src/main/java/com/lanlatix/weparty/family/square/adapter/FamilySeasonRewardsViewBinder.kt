/*
 * Fills the season row's title from the item's season and starts a one-second countdown on a
 * main-thread Handler that all holders of this binder share. Each bind clears every pending tick
 * first, so only the last bound row keeps counting; release() clears them when the list is done.
 */
package com.lanlatix.weparty.family.square.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import familybinding.ItemFamilySeasonRewardsBinding
import familydata.RoomContext

/** The square's season row: the season number and the time left, counted down each second until release(). */
class FamilySeasonRewardsViewBinder : ItemViewBinder<RoomContext, BindingViewHolder<ItemFamilySeasonRewardsBinding>>() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemFamilySeasonRewardsBinding> =
        BindingViewHolder(ItemFamilySeasonRewardsBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemFamilySeasonRewardsBinding>, item: RoomContext) {
        holder.binding.seasonTv.text = ResourceUtil.getString(R.string.family_season_title, item.season)
        handler.removeCallbacksAndMessages(null)
        val tick = object : Runnable {
            override fun run() {
                // Seconds left, floored at zero: 90,061 s gives 90061/86400 = 1 day, 90061/3600 %
                // 24 = 1 h, 90061/60 % 60 = 1 min and 90061 % 60 = 1 s, shown as 1d 01:01:01.
                val left = (item.endTime - System.currentTimeMillis()).coerceAtLeast(0) / 1000
                holder.binding.countdownTv.text = ResourceUtil.getString(R.string.family_season_ends,
                    "%dd %02d:%02d:%02d".format(left / 86400, left / 3600 % 24, left / 60 % 60, left % 60))
                // Reposts itself while time remains; at zero the text stays at 0d 00:00:00 and no
                // further tick is posted.
                if (left > 0) handler.postDelayed(this, 1000)
            }
        }
        tick.run()
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
    }
}
