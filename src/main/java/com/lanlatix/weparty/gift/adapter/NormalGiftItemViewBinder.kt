/*
 * Binds gift list items into grid cells, filling icon, corner mark, name and price and showing
 * whether the cell is selected. Free gifts also get an icon animation, an animated fluid frame
 * while selected, and a countdown price that refreshes every second. bind stores the item, fills
 * the views and then calls playAnim. The binder restarts playAnim when a cell is attached and
 * stops the effects when it is recycled, so the effects only run for cells that are on screen. The
 * countdown uses one ViewPollTask per holder, whose condition lambda both redraws the price and
 * decides whether to keep polling.
 */
package com.lanlatix.weparty.gift.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.FluidFrameDrawableBuilder
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.frame.util.setStartDrawable
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.gift.data.FreeGiftStatus
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.data.GiftListItem
import databinding.GiftItemBinding
import viewext.dp
import viewext.hide
import viewext.show
import listener.GiftSelectListener
import java.lang.ref.WeakReference

/**
 * One listener is shared by all holders, and every click forwards the clicked item's GiftInfo to
 * it.
 */
class NormalGiftItemViewBinder(
    private val listener: GiftSelectListener,
) : ItemViewBinder<GiftListItem, NormalGiftItemViewBinder.ViewHolder>() {

    /**
     * Runs every second while the view is attached and the condition returns true.
     */
    class ViewPollTask : Runnable {
        /**
         * Held weakly, so a pending task does not by itself keep the price view reachable.
         */
        private var targetView: WeakReference<View>? = null
        /**
         * Acts as both the per-tick work and the continue test. When it is null, `null?.invoke()
         * == true` is false and the chain ends.
         */
        private var condition: (() -> Boolean)? = null
        fun setTargetView(view: WeakReference<View>?) {
            targetView = view
        }

        fun setCondition(condition: (() -> Boolean)?) {
            this.condition = condition
        }

        override fun run() {
            // Returns without reposting once the view is collected or stopBlink has cleared the
            // reference.
            val view = targetView?.get() ?: return
            // A detached view ends the chain; onViewAttachedToWindow calls playAnim to start a new
            // one.
            if (!view.isAttachedToWindow) return
            if (condition?.invoke() == true) {
                // Removing before posting keeps at most one pending copy of this task on the view.
                view.removeCallbacks(this)
                view.postDelayed(this, 1_000)
            }
        }
    }

    inner class ViewHolder(binding: GiftItemBinding) : BindingViewHolder<GiftItemBinding>(binding) {

        /**
         * The last bound item, kept so that playAnim can restart effects on reattach without a
         * rebind.
         */
        private var item: GiftListItem? = null

        private var animator: FreeGiftAnimator? = null

        /**
         * A single instance is reused by every startBlink and stopBlink call, which only swap its
         * target and condition.
         */
        private val blinkTask = ViewPollTask()

        fun playAnim() {
            // Clearing first means a rebind or reattach never leaves an older animator or poll
            // running beside the new ones.
            stopFreeGiftEffects()
            val item = item ?: return
            if (item.giftInfo.isFreeGift()) {
                animator = FreeGiftAnimator(WeakReference(binding.icon))
                    .also { it.start() }
                // Only the UN_READY countdown changes over time. READY and USED_UP show fixed
                // strings, so they need no polling.
                if (item.giftInfo.getFreeGiftStatus().first == FreeGiftStatus.UN_READY) {
                    startBlink(binding.price) {
                        bindPrice(binding.price, item)
                        // The status is re-read on each tick. Once the gift leaves UN_READY,
                        // bindPrice draws the new state and the lambda returns false, which ends
                        // polling.
                        item.giftInfo.isFreeGift() && item.giftInfo.getFreeGiftStatus().first == FreeGiftStatus.UN_READY
                    }
                }
            }
        }

        /**
         * Runs on recycle and at the start of every playAnim.
         */
        fun stopFreeGiftEffects() {
            animator?.stop()
            animator = null
            stopBlink(binding.price)
        }

        private fun selectItem(binding: GiftItemBinding, item: GiftListItem) {
            setSelectedState(binding, true, item.giftInfo)
            binding.icon.playClickEffect(item)
            listener.onGiftSelected(item.giftInfo)
        }

        private fun View.playClickEffect(item: GiftListItem) {
            // Free gifts skip the ripple and keep only their FreeGiftAnimator.
            if (item.giftInfo.isFreeGift()) return
            ClickRippleAnimator(WeakReference(this)).start()
        }

        private fun startBlink(view: View, condition: () -> Boolean) {
            blinkTask.setTargetView(WeakReference(view))
            blinkTask.setCondition(condition)
            view.removeCallbacks(blinkTask)
            // The first tick comes one second later because bind has already drawn the current
            // value.
            view.postDelayed(blinkTask, 1_000)
        }

        private fun stopBlink(view: View) {
            // Clearing both fields makes a run that was already dispatched return at its first
            // check.
            blinkTask.setTargetView(null)
            blinkTask.setCondition(null)
            view.removeCallbacks(blinkTask)
        }

        internal fun bind(item: GiftListItem) {
            this.item = item
            val gift = item.giftInfo
            // The lambda captures this bind's item, so a recycled holder always reports its latest
            // item.
            binding.root.setOnClickListener { onItemClick(item, it) }
            binding.icon.setImageUrl(gift.iconUrl)
            binding.cornerMark.setImageUrl(gift.cornerMarkUrl)
            binding.name.text = gift.name
            val price = binding.price
            bindPrice(price, item)
            setSelectedState(binding, item.isSelected, item.giftInfo)
            playAnim()
        }

        private fun bindPrice(price: AppCompatTextView, item: GiftListItem) {
            if (item.giftInfo.isFreeGift()) {
                // Clears any coin icon left by a non-free item that was bound earlier to this
                // holder.
                setStartDrawable(price, 0)
                val freeGiftStatus = item.giftInfo.getFreeGiftStatus()
                when (freeGiftStatus.first) {
                    FreeGiftStatus.UN_READY -> {
                        price.setTextColor(ResourceUtil.getColor(R.color.color_FF05E1DB))
                        // The pair's second value is multiplied into milliseconds, so 90 becomes
                        // 90_000L for formatDuration.
                        price.text = formatDuration(freeGiftStatus.second * 1_000L)
                    }

                    FreeGiftStatus.READY -> {
                        price.setTextColor(ResourceUtil.getColor(R.color.color_FF05E1DB))
                        price.text = ResourceUtil.getString(com.lanlatix.weparty.gift.R.string.gift_free_gift_is_ready)
                    }

                    FreeGiftStatus.USED_UP -> {
                        price.setTextColor(ResourceUtil.getColor(R.color.color_66FFFFFF))
                        price.text = ResourceUtil.getString(com.lanlatix.weparty.gift.R.string.gift_free_gift_is_used_up)
                    }

                    else -> {
                    }
                }
            } else {
                price.setTextColor(ResourceUtil.getColor(R.color.color_66FFFFFF))
                setStartDrawable(price, R.drawable.common_coin_gray_12_ic)
                // A non-free gift shows its numeric price next to the coin icon.
                price.text = item.giftInfo.price.toString()
            }
        }

        fun setupFluidFrame() {
            // The drawable is built once per holder from onCreateViewHolder, and later binds reuse
            // it.
            if (binding.vFluidFrame.fluidFrameDrawable == null) {
                binding.vFluidFrame.fluidFrameDrawable = FluidFrameDrawableBuilder()
                    .cornerRadius(8.dp)
                    .strokeWidth(2.dp)
                    .colors(
                        intArrayOf(
                            Color.parseColor("#0015E3E9"),
                            Color.parseColor("#15E3E9"),
                            Color.parseColor("#0015E3E9"),
                            Color.parseColor("#003BE8D0"),
                            Color.parseColor("#FDFF53"),
                            Color.parseColor("#003BE8D0")
                        )
                    )
                    .positions(floatArrayOf(0f, 0.17f, 0.33f, 0.5f, 0.67f, 0.84f))
                    .duration(4_000L)
                    .build()
            }
        }

        private fun setSelectedState(binding: GiftItemBinding, isSelected: Boolean, gift: GiftInfo) {
            binding.root.isSelected = true
            // Free gifts use their own background and show the fluid frame only while selected.
            // Other gifts always stop and hide it.
            if (gift.isFreeGift()) {
                binding.container.setBackgroundResource(com.lanlatix.weparty.gift.R.drawable.gift_item_for_free_gift_select_bg)
                binding.container.isSelected = isSelected
                if (isSelected) {
                    binding.vFluidFrame.show()
                    binding.vFluidFrame.refreshFluid()
                } else {
                    binding.vFluidFrame.stopFluid()
                    binding.vFluidFrame.hide()
                }
            } else {
                binding.vFluidFrame.stopFluid()
                binding.vFluidFrame.hide()
                binding.container.setBackgroundResource(com.lanlatix.weparty.gift.R.drawable.gift_item_select_bg)
                binding.container.isSelected = isSelected
            }
            // A selected name scrolls as a marquee, while an unselected one is cut with an
            // ellipsis at the end.
            if (isSelected) {
                binding.name.ellipsize = TextUtils.TruncateAt.MARQUEE
                binding.name.setMarqueeEnable(true)
            } else {
                binding.name.ellipsize = TextUtils.TruncateAt.END
                binding.name.setMarqueeEnable(false)
            }
        }

        private fun onItemClick(item: GiftListItem, view: View) {
            selectItem(binding, item)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GiftListItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(GiftItemBinding.inflate(inflater, parent, false))
            .apply {
                setupFluidFrame()
            }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Stops the animator and removes the pending poll, so a recycled holder stops updating the
        // old item's price.
        holder.stopFreeGiftEffects()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Restarts the effects for the stored item because detaching ended the previous poll
        // chain.
        holder.playAnim()
    }
}
