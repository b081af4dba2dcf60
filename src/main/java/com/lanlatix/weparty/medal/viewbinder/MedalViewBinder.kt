/*
 * Draws each medal of the detail screen's level row and hands clicks to the screen's
 * OnItemClickListener, which decides what becomes chosen. The binder only mirrors item.selected.
 */
package com.lanlatix.weparty.medal.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.medal.databinding.ItemMedalLevelBinding
import medal.MedalItem

/** One medal of the detail screen's level row: the medal at its level, marked when chosen; a click chooses it. */
class MedalViewBinder(private val listener: OnItemClickListener) :
    ItemViewBinder<MedalItem, BindingViewHolder<ItemMedalLevelBinding>>() {

    /**
     * Told of the clicked item and its adapter position.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: MedalItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMedalLevelBinding> =
        BindingViewHolder(ItemMedalLevelBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMedalLevelBinding>, item: MedalItem) {
        val medal = item.data
        holder.binding.vMedalView.bindMedal(medal.level, medal.getUserSubLevel(), medal.url, medal.dynamicUrl)
        // Selection lives on the item, so a rebind after the list changes shows the new choice
        // through the view's selected state.
        holder.itemView.isSelected = item.selected
        // getPosition(holder) is read when the click happens, not at bind time, so the position
        // reported is current even after items have moved.
        holder.itemView.setOnClickListener { listener.onItemClick(getPosition(holder), item) }
    }
}
