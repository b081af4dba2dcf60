/*
 * Binds one blocked-user row of the black list. It fills in the name and sends delete-button
 * clicks to the listener with the row's position.
 */
package com.lanlatix.weparty.setting.blacklist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemBlackListUserBinding
import listitem.BlackListItem

/** A blocked user of the black list: the name, and the button that takes the user off the list. */
class BlackListItemBinder(private val listener: OnDeleteClickListener) :
    ItemViewBinder<BlackListItem, BindingViewHolder<ItemBlackListUserBinding>>() {

    /**
     * Receives the position getPosition gives for the row whose delete button was pressed.
     */
    interface OnDeleteClickListener {
        fun onDeleteClick(position: Int)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemBlackListUserBinding> {
        return BindingViewHolder(ItemBlackListUserBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemBlackListUserBinding>, item: BlackListItem) {
        holder.binding.tvName.text = item.data.name
        // The position is read inside the click lambda, so it reflects the holder at click time
        // rather than at bind time.
        holder.binding.btnDelete.setOnClickListener { listener.onDeleteClick(getPosition(holder)) }
    }
}
