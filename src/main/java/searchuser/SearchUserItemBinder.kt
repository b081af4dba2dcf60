/*
 * Binds SearchUserItem rows in a multitype list. onCreateViewHolder inflates one
 * ItemSearchUserBinding per holder, and onBindViewHolder fills it from the item's UserInfo,
 * leaving the add action to the delegate.
 */
package searchuser

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.search.databinding.ItemSearchUserBinding

/**
 * A found user's row: avatar, name and id, and an add button (the host's label, else "Add") that is off once the user
 * is added.
 */
class SearchUserItemBinder(private val delegate: SearchUserItemDelegate, private val addText: String? = null) :
    ItemViewBinder<SearchUserItem, BindingViewHolder<ItemSearchUserBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemSearchUserBinding> =
        BindingViewHolder(ItemSearchUserBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemSearchUserBinding>, item: SearchUserItem) {
        val binding = holder.binding
        binding.avatar.setImageUrl(item.userInfo.url)
        binding.name.text = item.userInfo.name
        binding.shortId.text = binding.root.context.getString(R.string.common_short_id, item.userInfo.shortId.toString())
        // The enabled state and the text are both set on every bind, because a recycled holder
        // would otherwise keep an earlier row's state.
        binding.addButton.isEnabled = !item.added
        // A null or empty addText falls back to common_add; an added item shows room_support_added
        // whatever addText is.
        binding.addButton.text = if (item.added) binding.root.context.getString(R.string.room_support_added)
            else addText?.takeIf { it.isNotEmpty() } ?: binding.root.context.getString(R.string.common_add)
        // A new listener on each bind captures this row's item, so a recycled holder reports the
        // user it now shows.
        binding.addButton.setOnClickListener { delegate.onAdd(item) }
    }
}
