/*
 * Binds the single row of an empty or failed message list. Each holder wraps one inflated
 * ItemRelationEmptyBinding, and its text is chosen on every bind from the item's type.
 */
package itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.message.data.SessionListErrorEmptyType
import databinding.ItemRelationEmptyBinding
import listitem.EmptyStateItem

/** The one row of an empty message list, or of one that failed to load. */
class EmptyStateItemBinder : ItemViewBinder<EmptyStateItem, BindingViewHolder<ItemRelationEmptyBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRelationEmptyBinding> =
        BindingViewHolder(ItemRelationEmptyBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRelationEmptyBinding>, item: EmptyStateItem) {
        holder.binding.emptyText.setText(
            when (item.type as SessionListErrorEmptyType) {
                SessionListErrorEmptyType.ListEmpty -> R.string.message_list_empty
                SessionListErrorEmptyType.NetError -> R.string.common_net_error
            }
        )
    }
}
