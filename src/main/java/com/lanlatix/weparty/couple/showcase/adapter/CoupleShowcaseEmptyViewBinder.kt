/*
 * Fills the empty-state row's one text view with one of three strings chosen by the item's type:
 * the viewer's own showcase, the partner's, or another user's. The when covers every
 * CoupleShowcaseEmptyType value, so a new value fails to compile until it is given a string.
 */
package com.lanlatix.weparty.couple.showcase.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.couple.data.CoupleShowcaseEmptyData
import com.lanlatix.weparty.couple.data.CoupleShowcaseEmptyType
import couplebinding.ItemCoupleShowcaseEmptyBinding

/** The empty showcase: its text says whose showcase it is. */
class CoupleShowcaseEmptyViewBinder :
    ItemViewBinder<CoupleShowcaseEmptyData, BindingViewHolder<ItemCoupleShowcaseEmptyBinding>>() {

    /**
     * Inflated with attachToParent false, since the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemCoupleShowcaseEmptyBinding> =
        BindingViewHolder(ItemCoupleShowcaseEmptyBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCoupleShowcaseEmptyBinding>, item: CoupleShowcaseEmptyData) {
        holder.binding.tvEmpty.text = ResourceUtil.getString(
            when (item.type) {
                CoupleShowcaseEmptyType.Self -> R.string.couple_showcase_empty_self
                CoupleShowcaseEmptyType.LookCouple -> R.string.couple_showcase_empty_couple
                CoupleShowcaseEmptyType.LookOther -> R.string.couple_showcase_empty_other
            }
        )
    }
}
