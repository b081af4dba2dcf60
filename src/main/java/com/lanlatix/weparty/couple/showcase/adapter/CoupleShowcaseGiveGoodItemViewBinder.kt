/*
 * Shows each given good as its image, loaded from the good's img url, and a count line built from
 * the couple_showcase_good_num string and the good's num.
 */
package com.lanlatix.weparty.couple.showcase.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.couple.data.CoupleShowcaseGiveGoodData
import couplebinding.ItemCoupleShowcaseGiveGoodBinding

/** One good of a showcase section: its picture and how many were given. [spanCount] is what the section was given. */
class CoupleShowcaseGiveGoodItemViewBinder(val spanCount: Int) :
    ItemViewBinder<CoupleShowcaseGiveGoodData, BindingViewHolder<ItemCoupleShowcaseGiveGoodBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemCoupleShowcaseGiveGoodBinding> =
        BindingViewHolder(ItemCoupleShowcaseGiveGoodBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCoupleShowcaseGiveGoodBinding>, item: CoupleShowcaseGiveGoodData) {
        holder.binding.ivGood.setImageUrl(item.goodInfo.img)
        // The count goes in as a format argument, so the string resource must hold one placeholder
        // that fits num's type.
        holder.binding.tvNum.text = ResourceUtil.getString(R.string.couple_showcase_good_num, item.goodInfo.num)
    }
}
