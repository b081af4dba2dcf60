/*
 * Renders one reward gift row. bindGiftItem copies a GiftItemData's name, image, expiry days and
 * count into the views of a RewardItemBinding that is inflated into this layout.
 */
package com.lanlatix.weparty.level.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.level.data.GiftItemData
import levelbinding.RewardItemBinding

class LevelReceiveGiftItemLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : ConstraintLayout(context, attr) {
    /**
     * attachToParent is true, so the row's views are added directly under this ConstraintLayout.
     */
    private val binding = RewardItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindGiftItem(item: GiftItemData) {
        binding.giftName.text = item.giftName
        // The days string is formatted for any value, but it and the level flag are shown only
        // when giftExpiredDay is above zero.
        binding.tvTime.text = ResourceUtil.getString(R.string.commonui_days, item.giftExpiredDay.toString())
        binding.tvTime.isVisible = item.giftExpiredDay > 0
        binding.ivLevelFlag.isVisible =  item.giftExpiredDay > 0
        binding.ivGift.setImageUrl(item.giftImg)
        // A positive giftCount multiplies giftNum, so giftNum 2 and giftCount 3 show 6. A count of
        // zero or less shows giftNum alone.
        binding.tvCount.text = if (item.giftCount > 0L) {
            ResourceUtil.getString(R.string.commonui_count, (item.giftNum * item.giftCount).toString())
        } else {
            ResourceUtil.getString(R.string.commonui_count, item.giftNum.toString())
        }
    }
}
