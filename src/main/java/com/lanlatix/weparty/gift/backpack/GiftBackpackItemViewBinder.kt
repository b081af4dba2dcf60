/*
 * Binds backpack entries into list rows showing the item image, its count and, for some item
 * types, a day count, and reports taps to the listener. onCreateViewHolder inflates a row, and
 * onBindViewHolder calls bind, which stores the entry's package info for the row's click handler.
 * A tap runs selectItem, which plays a short icon bounce, marks the row selected and notifies the
 * listener. Holders are reused across entries, so bind sets every view's visibility and selection
 * state and cancels the bounce on unselected rows.
 */
package com.lanlatix.weparty.gift.backpack

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.ceilDays
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.backpack.PackageItemType
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.gift.data.BackpackGiftItem
import com.lanlatix.weparty.module.store.data.StoreGoodType

import viewext.hide
import viewext.show

import databinding.ItemGiftBackpackBinding

import listener.OnBackpackItemSelectedListener

internal class GiftBackpackItemViewBinder(private val listener: OnBackpackItemSelectedListener) :
    ItemViewBinder<BackpackGiftItem, GiftBackpackItemViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: ItemGiftBackpackBinding) : BindingViewHolder<ItemGiftBackpackBinding>(binding) {
        /**
         * Created lazily, so the animator for a row is built only on its first tap or on its first
         * bind as an unselected row.
         */
        private val giftIconAnimator by lazy {
            ScaleAnimator(binding.icon)
        }
        /**
         * Replaced on every bind; until the first bind it is null and taps on the row do nothing.
         */
        var packageInfo: UserPackageInfo? = null
        init {
            binding.root.setOnClickListener {
                packageInfo?.let { selectItem(it) }
            }
        }

        /**
         * Only this row's view is marked selected here; other rows change their selected state
         * only when they are rebound with their own isSelected value.
         */
        fun selectItem(packageInfo: UserPackageInfo) {
            giftIconAnimator.start()
            binding.root.isSelected = true
            listener.onBackpackItemSelected(packageInfo)
        }

        fun bind(backpackItem: BackpackGiftItem) {
            val packageInfo = backpackItem.packageInfo
            this.packageInfo = packageInfo
            val type = StoreGoodType.findByType(packageInfo.goodsType)
            // Themes are shown in their own image view
            if (type == StoreGoodType.THEME) {
                binding.icon.hide()
                binding.themeIcon.show()
                binding.themeIcon.setImageUrl(packageInfo.img)
            } else {
                binding.icon.show()
                binding.themeIcon.hide()
                binding.icon.setImageUrl(packageInfo.img)
            }

            // A num of 3 is shown as "x3".
            binding.count.text = "x${packageInfo.num}"
            val itemType = PackageItemType.fromType(packageInfo.type)
            // EXP and GIFT items hide the day label; every other type shows ceilDays of
            // packageInfo.value multiplied by 1000 (so a value of 86400 is passed as 86400000).
            if (itemType == PackageItemType.EXP || itemType == PackageItemType.GIFT) {
                binding.validDay.hide()
            } else {
                binding.validDay.show()
                binding.validDay.text = ResourceUtil.getString(
                    R.string.commonui_days,
                    ceilDays(packageInfo.value * 1000L)
                )
            }

            // Unselected rows cancel any running bounce and restore scale 1, so a holder reused
            // from a tapped row does not keep a shrunken icon.
            if (backpackItem.isSelected) {
                binding.root.isSelected = true
            } else {
                giftIconAnimator.reset()
                binding.root.isSelected = false
            }
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemGiftBackpackBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BackpackGiftItem) {
        holder.bind(item)
    }


    // Briefly shrinks and restores the view when an item is picked
    class ScaleAnimator(private val view: View) {
        private var animatorSet: AnimatorSet = AnimatorSet()

        /**
         * Both axes scale 1 → 0.8 → 1 together over 200 ms.
         */
        init {
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f)
            animatorSet.play(scaleX)?.with(scaleY)
            animatorSet.duration = 200
        }

        fun reset() {
            animatorSet.cancel()
            view.scaleX = 1f
            view.scaleY = 1f
        }

        /**
         * Taps during a running bounce are ignored rather than restarting it partway through.
         */
        fun start() {
            if (animatorSet.isRunning) {
                return
            }
            animatorSet.start()
        }
    }
}
