/*
 * Binds reward countdown rows in a recycler list and shows the remaining time as coloured text
 * that refreshes every second. Each row's time TextView gets one TimeUpdateTask, created with the
 * view holder and kept in a weak map keyed by that view. Binding writes the text at once, gives
 * the task the new item and reposts it. The task then redraws and reposts itself every second
 * until its view is detached or collected. Attaching the view to the window restarts the loop.
 */
package com.lanlatix.weparty.rank.reward.viewholder

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemViewBinder
import com.lanlatix.frame.ext.setSafeSpan
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.weparty.rank.R
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import databinding.ItemRankRewardTimeBinding
import app.rank.RankRewardTimeData as RankRewardTime

class RankRewardTimeViewBinder : BaseItemViewBinder<RankRewardTime, BindingViewHolder<ItemRankRewardTimeBinding>>() {

    /**
     * One task per row writes only to the TextView it was built with.
     */
    class TimeUpdateTask(tvTime: AppCompatTextView, private var item: RankRewardTime?) : Runnable {
        /**
         * Kept weak because the map value would otherwise hold its own key strongly, and the map
         * entry could never be cleared.
         */
        private val reference by lazy { WeakReference(tvTime) }

        fun setItem(item: RankRewardTime) {
            this.item = item
        }

        override fun run() {
            val textView = reference.get() ?: return
            // Returning here ends the self-reposting loop for a detached row;
            // onViewAttachedToWindow starts it again.
            if (!textView.isAttachedToWindow) return
            val item = item ?: return
            textView.text = buildText(item)
            // Removing first leaves at most one pending copy of this task on the view.
            textView.removeCallbacks(this)
            textView.postDelayed(this, 1000)
        }
    }

    companion object {
        private fun buildText(item: RankRewardTime): SpannableStringBuilder {
            val content: SpannableStringBuilder
            // Remaining seconds minus the seconds elapsed since the item was fetched
            val s = item.remainingTime - (System.currentTimeMillis() / 1000 - item.currentTimeS)
            // Example: s = 90061 gives day 1 and subTime 3661, so formatElapsed receives 3661000
            // ms.
            if (s >= 86400L) {
                val day = s / 86400L
                val subTime = s % 86400L
                val dayStr = day.toString()
                val timeStr = formatElapsed(subTime.times(1000))
                val text = ResourceUtil.getString(R.string.rank_reward_time_remained_days, dayStr, timeStr)
                content = SpannableStringBuilder(text)
                val dayBegin = text.indexOf(dayStr)
                if (dayBegin >= 0) {
                    content.setSafeSpan(
                        ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFED10)), dayBegin, dayBegin + dayStr.length, 33
                    )
                }
                // The search starts after the day text so that a time string sharing its digits is
                // not matched there.
                val timeBegin = text.indexOf(timeStr, dayBegin + 1)
                if (timeBegin >= 0) {
                    content.setSafeSpan(
                        ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFED10)), timeBegin, timeBegin + timeStr.length, 33
                    )
                }
            } else {
                val timeStr = formatElapsed(s.rem(86400L).times(1000))
                val text = ResourceUtil.getString(R.string.rank_reward_time_remained, timeStr)
                content = SpannableStringBuilder(text)
                val timeBegin = text.indexOf(timeStr)
                if (timeBegin >= 0) {
                    content.setSafeSpan(
                        ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFED10)), timeBegin, timeBegin + timeStr.length, 33
                    )
                }
            }
            return content
        }
    }

    /**
     * Weak keys let an entry drop once its recycled view is no longer referenced.
     */
    private val timeUpdateTasks = WeakHashMap<View, TimeUpdateTask>()

    private fun ensureTimeUpdateTask(rankRewardBBinding: ItemRankRewardTimeBinding) {
        // Only one task is created per view, even if view holders are created again.
        if (timeUpdateTasks[rankRewardBBinding.tvRewardTime] == null) {
            timeUpdateTasks[rankRewardBBinding.tvRewardTime] = TimeUpdateTask(rankRewardBBinding.tvRewardTime, null)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): BindingViewHolder<ItemRankRewardTimeBinding> {
        val binding = ItemRankRewardTimeBinding.inflate(inflater, parent, false)
        val viewHolder = BindingViewHolder(binding)
        ensureTimeUpdateTask(binding)
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemRankRewardTimeBinding>, item: RankRewardTime
    ) {
        // Set right away so a rebound row does not show the previous item's time for up to a
        // second.
        holder.binding.tvRewardTime.text = buildText(item)
        // The already-running loop picks up the new item on its next tick.
        timeUpdateTasks[holder.binding.tvRewardTime]?.setItem(item)
        scheduleUpdate(holder.binding.tvRewardTime)
    }

    /**
     * Re-posting resets the delay, so the next tick comes a full second after the latest bind or
     * attach.
     */
    private fun scheduleUpdate(view: View) {
        timeUpdateTasks[view]?.let {
            view.removeCallbacks(it)
            view.postDelayed(it, 1000)
        }
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<ItemRankRewardTimeBinding>) {
        super.onViewAttachedToWindow(holder)
        scheduleUpdate(holder.binding.tvRewardTime)
    }
}
