/*
 * Shows the shared empty layout for EmptyMedalItem rows of the medal wall and fills its text with
 * the none-of-this-type message. create() registers the binder with MedalListAdapter.
 */
package com.lanlatix.weparty.medal.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import item.EmptyMedalItem
import itembinding.ItemMedalEmptyBinding
import medallist.MedalListAdapter

/** The medal wall's row for a medal type the user has no medal of (a full row). */
class MedalSectionBinder : ItemViewBinder<EmptyMedalItem, BindingViewHolder<ItemMedalEmptyBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMedalEmptyBinding> =
        BindingViewHolder(ItemMedalEmptyBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMedalEmptyBinding>, item: EmptyMedalItem) {
        // EmptyMedalItemViewBinder inflates the same layout and leaves its text alone, while this
        // binder sets the text on every bind, so a recycled holder always shows this message.
        holder.binding.tvEmpty.setText(R.string.d10_medal_none_of_type)
    }

    companion object {
        /**
         * The item class is the same one EmptyMedalItemViewBinder takes, so the adapter entry a
         * list uses decides which of the two draws the row.
         */
        fun create() = MedalListAdapter.Entry(EmptyMedalItem::class.java, MedalSectionBinder())
    }
}
