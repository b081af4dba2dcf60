/*
 * Draws the single placeholder row of the black list, choosing its text from the item's type.
 */
package com.lanlatix.weparty.setting.blacklist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.setting.data.BlackListEmptyErrorType
import databinding.ItemRelationEmptyBinding
import listitem.EmptyStateItem

/** The one row of an empty black list, or of one that failed to load. */
class EmptyStateBinder : ItemViewBinder<EmptyStateItem, BindingViewHolder<ItemRelationEmptyBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRelationEmptyBinding> =
        BindingViewHolder(ItemRelationEmptyBinding.inflate(inflater, parent, false))

    /**
     * BlackListEmpty shows the empty-list text. Every other type, which with this enum means
     * NetError, shows the shared network error text, and any value added to the enum would fall to
     * the error text as well.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ItemRelationEmptyBinding>, item: EmptyStateItem) {
        holder.binding.emptyText.setText(
            if (item.type == BlackListEmptyErrorType.BlackListEmpty) R.string.setting_black_list_empty else R.string.common_net_error
        )
    }
}
