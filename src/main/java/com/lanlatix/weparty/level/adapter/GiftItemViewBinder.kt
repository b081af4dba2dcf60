/*
 * Binds one birthday-bag gift row: the view holder keeps the inflated item binding, and each bind
 * fills the picture, the name and a computed count from the item.
 */
package com.lanlatix.weparty.level.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.level.data.GiftItemData
import databinding.ItemBirthdayBagGiftBinding

/** One gift of the birthday bag: its picture, name and count (giftNum, times giftCount when that is set). */
class GiftItemViewBinder : ItemViewBinder<GiftItemData, BindingViewHolder<ItemBirthdayBagGiftBinding>>() {

    /**
     * Inflates without attaching, since the list adds the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemBirthdayBagGiftBinding> {
        return BindingViewHolder(ItemBirthdayBagGiftBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemBirthdayBagGiftBinding>, item: GiftItemData) {
        holder.binding.ivGift.setImageUrl(item.giftImg)
        holder.binding.tvName.text = item.giftName
        // A giftCount of 0 or less means no bundles are set, so the count is giftNum alone; e.g.
        // giftNum 5 and giftCount 3 give 15, while giftNum 5 and giftCount 0 give 5.
        val count = if (item.giftCount > 0) item.giftNum * item.giftCount else item.giftNum
        holder.binding.tvCount.text = ResourceUtil.getString(R.string.commonui_count, count.toString())
    }
}
