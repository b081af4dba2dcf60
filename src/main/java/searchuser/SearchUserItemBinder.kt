package searchuser

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.search.databinding.ItemSearchUserBinding

/**
 * A found user's row: avatar, name and id, and an add button that is off once the user is added.
 */
class SearchUserItemBinder(private val delegate: SearchUserItemDelegate) :
    ItemViewBinder<SearchUserItem, BindingViewHolder<ItemSearchUserBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemSearchUserBinding> =
        BindingViewHolder(ItemSearchUserBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemSearchUserBinding>, item: SearchUserItem) {
        val binding = holder.binding
        binding.avatar.setImageUrl(item.userInfo.url)
        binding.name.text = item.userInfo.name
        binding.shortId.text = binding.root.context.getString(R.string.common_short_id, item.userInfo.shortId.toString())
        binding.addButton.isEnabled = !item.added
        binding.addButton.text = binding.root.context.getString(if (item.added) R.string.room_support_added else R.string.common_add)
        binding.addButton.setOnClickListener { delegate.onAdd(item) }
    }
}
