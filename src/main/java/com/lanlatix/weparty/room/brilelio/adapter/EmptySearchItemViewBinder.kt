/*
 * Binds the invite list's single empty row, which has no data of its own, and forwards its one
 * button to the dialog's BrileLioListener.
 */
package com.lanlatix.weparty.room.brilelio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.room.brilelio.BrileLioListener
import com.lanlatix.weparty.room.brilelio.viewmodel.EmptySearchItem
import databinding.ItemBrileLioEmptySearchBinding

/** The invite list's empty row: no one to invite (or found); its button goes to adding couples and friends. */
class EmptySearchItemViewBinder(
    val l: BrileLioListener
) : ItemViewBinder<EmptySearchItem, BindingViewHolder<ItemBrileLioEmptySearchBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemBrileLioEmptySearchBinding> {
        val binding = ItemBrileLioEmptySearchBinding.inflate(inflater, parent, false)
        // The click is wired once, at creation, because every empty row does the same thing and
        // nothing changes on rebind.
        binding.btnAddCpFriends.setOnClickListener { l.onAddCpFriendsClick() }
        return BindingViewHolder(binding)
    }

    /**
     * EmptySearchItem is a single object with no fields, so there is nothing to bind.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ItemBrileLioEmptySearchBinding>, item: EmptySearchItem) {}
}
