/*
 * Renders guard-treasure status messages as list items in a multi-type RecyclerView adapter. bind
 * stores the message and dispatches on the treasureData subtype to one of four show methods. Each
 * of these asks MemberInfoListener for a member name and writes formatted, partly colored text
 * into tvMessage once the answer arrives. Only the attack-prepare case shows tvAttackTimer and
 * starts a RefreshTask that re-posts itself every second. Recycling or detaching a holder clears
 * that task and removes its pending posts.
 */
package com.lanlatix.weparty.room.chat.adapter

import viewext.hide
import viewext.show
import textspan.HexColorSpan
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemViewBinder
import com.lanlatix.frame.ext.ellipsize
import com.lanlatix.frame.ext.applySpan
import com.lanlatix.weparty.brilelio.data.GuardAddDefense
import com.lanlatix.weparty.brilelio.data.GuardAttackDamage
import com.lanlatix.weparty.brilelio.data.GuardAttackPrepare
import com.lanlatix.weparty.brilelio.data.GuardPartnerLeave
import com.lanlatix.weparty.room.R
import roombinding.GuardTreasureStatusBinding
import roommessage.GuardStatusMessage
import roommessage.GuardTreasureContent
import roommember.MemberInfoListener
import java.lang.ref.WeakReference

/**
 * memberInfoLister is shared by every holder this binder creates and is the only source of display
 * names.
 */
class BrileLioStatusMessageViewBinder(val memberInfoLister: MemberInfoListener) :
    BaseItemViewBinder<GuardStatusMessage, BrileLioStatusMessageViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewHolder {
        // attachToParent is false because the RecyclerView adds the item view itself.
        val binding = GuardTreasureStatusBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * A recycled holder stops the countdown of the message it showed; the next bind starts a new
     * one if needed.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.cancelTimer()
    }

    /**
     * Only showAttackPrepare restarts the timer, through startCountdown, so a holder that is
     * reattached without a new bind keeps a stopped timer.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.cancelTimer()
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: GuardStatusMessage,
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(binding: GuardTreasureStatusBinding) :
        BaseViewHolder<GuardTreasureStatusBinding>(binding) {

        /**
         * One RefreshTask is kept per holder and reused across binds, so removeCallbacks with this
         * same instance cancels whatever this holder posted before.
         */
        val refreshTask = RefreshTask()

        /**
         * Holds the currently bound item; the name callbacks compare against it by identity to
         * tell whether the holder has been rebound meanwhile.
         */
        private var message: GuardStatusMessage? = null

        fun cancelTimer() {
            // Nulling the view also stops a run that was already dequeued, because run() returns
            // early when view is null.
            refreshTask.view = null
            refreshTask.condition = null
            binding.tvAttackTimer.removeCallbacks(refreshTask)
        }

        fun startCountdown() {
            // Cancelling first keeps at most one pending post per holder, even if startCountdown
            // is called twice for the same item.
            cancelTimer()
            // Reads the stored message rather than a parameter, so bind must set message before
            // this runs.
            val data = message
            val content = data?.content
            if (content is GuardTreasureContent) {
                val treasureData = content.treasureData
                if (treasureData is GuardAttackPrepare) {
                    refreshTask.view = WeakReference(binding.tvAttackTimer)
                    // The condition always returns true, so the task keeps rescheduling while the
                    // view is referenced and attached. Each tick rewrites the timer text from the
                    // countdown captured at bind time.
                    refreshTask.condition = {
                        binding.tvAttackTimer.text = ResourceUtil.getString(
                            R.string.club_guard_treasure_attack_prepare_timer_title,
                            treasureData.countdown.toString()
                        )
                        true
                    }
                    binding.tvAttackTimer.removeCallbacks(refreshTask)
                    // The first tick comes after one second, because showAttackPrepare has already
                    // written the initial timer text.
                    binding.tvAttackTimer.postDelayed(refreshTask, 1000)
                }
            }
        }

        fun showPartnerLeave(treasureData: GuardPartnerLeave) {
            binding.tvAttackTimer.hide()
            // The message captured here is compared inside the callback; if bind has stored a
            // different message before the name arrives, the result is dropped instead of
            // overwriting the newer item.
            val bound = this.message
            memberInfoLister.getMemberInfo(treasureData.memberId) { info ->
                if (this@ViewHolder.message !== bound) return@getMemberInfo
                // An unknown member gives an empty name, and the message is still shown, just
                // without a highlighted name.
                val name = info?.name ?: ""
                val message = ResourceUtil.getString(R.string.club_guard_treasure_partner_leave, name)
                val builder = SpannableStringBuilder(message)
                if (name.isNotEmpty()) {
                    // Only the first occurrence of the name in the formatted string gets the color
                    // span.
                    val nameStart = message.indexOf(name)
                    if (nameStart >= 0) {
                        val nameSpan = HexColorSpan(name, "#FFFFEEAB")
                        builder.applySpan(nameSpan, nameStart, nameStart + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                binding.tvMessage.text = builder
            }
        }

        fun showAddDefense(treasureData: GuardAddDefense) {
            binding.tvAttackTimer.hide()

            val bound = this.message
            memberInfoLister.getMemberInfo(treasureData.uid) { info ->
                if (this@ViewHolder.message !== bound) return@getMemberInfo
                val name = info?.name ?: ""

                val deltaValue = treasureData.addValue.toString()
                val totalValue = treasureData.totalValue.toString()
                val message = ResourceUtil.getString(R.string.club_guard_treasure_add_defense, name, deltaValue, totalValue)

                val builder = SpannableStringBuilder(message)
                // If the value is missing from the text, deltaStart is -1 and the total search
                // below starts at index 0.
                val deltaStart = message.indexOf(deltaValue)
                if (deltaStart >= 0) {
                    val deltaColorSpan = ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEEAB))
                    builder.applySpan(deltaColorSpan, deltaStart, deltaStart + deltaValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Searching from deltaStart + 1 separates equal numbers. For example, with
                // addValue 5 and totalValue 5, the first "5" gets the delta span and the next "5"
                // after it gets the total span.
                val totalStart = message.indexOf(totalValue, deltaStart + 1)
                if (totalStart >= 0) {
                    val totalColorSpan = ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEEAB))
                    builder.applySpan(totalColorSpan, totalStart, totalStart + totalValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                binding.tvMessage.text = builder
            }
        }

        fun showAttackPrepare(treasureData: GuardAttackPrepare) {
            // The timer text is filled in at once, so it is visible before the name callback and
            // the first RefreshTask tick.
            binding.tvAttackTimer.show()
            binding.tvAttackTimer.text = ResourceUtil.getString(
                R.string.club_guard_treasure_attack_prepare_timer_title,
                treasureData.countdown.toString()
            )

            val bound = this.message
            memberInfoLister.getMemberInfo(treasureData.uid) { info ->
                if (this@ViewHolder.message !== bound) return@getMemberInfo
                val name = ellipsize(info?.name ?: "")
                val message = ResourceUtil.getString(
                    R.string.club_guard_treasure_attack_prepare,
                    name
                )
                val builder = SpannableStringBuilder(message)
                binding.tvMessage.text = builder
            }
            // This runs after the name lookup is started, and it uses the message set by bind.
            startCountdown()
        }

        fun showAttackDamage(treasureData: GuardAttackDamage) {
            binding.tvAttackTimer.hide()
            val bound = this.message
            memberInfoLister.getMemberInfo(treasureData.uid) { info ->
                if (this@ViewHolder.message !== bound) return@getMemberInfo
                val name = ellipsize(info?.name ?: "")
                val damage = treasureData.damage.toString()
                val remain = treasureData.remain.toString()
                val message = ResourceUtil.getString(
                    R.string.club_guard_treasure_attack_damage,
                    name,
                    damage,
                    remain
                )

                val builder = SpannableStringBuilder(message)
                val damageStart = message.indexOf(damage)
                if (damageStart >= 0) {
                    val damageSpan = ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEEAB))
                    builder.applySpan(damageSpan, damageStart, damageStart + damage.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Starting after damageStart means a remain value equal to the damage is matched
                // at its own, later position.
                val remainStart = message.indexOf(remain, damageStart + 1)
                if (remainStart >= 0) {
                    val remainSpan = ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEEAB))
                    builder.applySpan(remainSpan, remainStart, remainStart + remain.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                binding.tvMessage.text = builder
            }
        }

        fun bind(message: GuardStatusMessage) {
            // The message is stored before dispatch because the callbacks and startCountdown read
            // it.
            this.message = message
            val content = message.content
            if (content is GuardTreasureContent) {
                val treasureData = content.treasureData
                // Any other treasureData type, or content that is not GuardTreasureContent, leaves
                // the views as the previously bound item left them.
                when (treasureData) {
                    is GuardAttackDamage -> showAttackDamage(treasureData)
                    is GuardAttackPrepare -> showAttackPrepare(treasureData)
                    is GuardAddDefense -> showAddDefense(treasureData)
                    is GuardPartnerLeave -> showPartnerLeave(treasureData)
                    else -> { /** no-op **/ }
                }
            }
        }
    }

    /**
     * Runs on the view's message queue and keeps re-posting itself; clearing view or condition
     * ends the chain.
     */
    class RefreshTask : Runnable {
        var view: WeakReference<View>? = null
        var condition: (() -> Boolean)? = null

        override fun run() {
            // A cleared or collected reference ends the chain without re-posting.
            val reference = view?.get() ?: return
            // Once the view is detached, the task stops and does not reschedule itself.
            if (!reference.isAttachedToWindow) {
                return
            }
            if (condition?.invoke() == true) {
                // 执行下一次倒数计时
                reference.removeCallbacks(this)
                reference.postDelayed(this, DateUtils.SECOND_IN_MILLIS)
            }
        }
    }
}
