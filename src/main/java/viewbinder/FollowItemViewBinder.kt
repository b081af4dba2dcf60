/*
 * Inflates the relation user row and fills it from the item's followInfo: the avatar from its url
 * and the name as given.
 */
package viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.follow.model.FollowItemData
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemRelationUserBinding
import viewext.hide

/** A followed user's row: avatar and name. */
class FollowItemViewBinder : ItemViewBinder<FollowItemData, BindingViewHolder<ItemRelationUserBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRelationUserBinding> =
        BindingViewHolder(ItemRelationUserBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRelationUserBinding>, item: FollowItemData) {
        holder.binding.avatar.setImageUrl(item.followInfo.url)
        holder.binding.name.text = item.followInfo.name
        // The row's new flag is set GONE on every bind, so it never shows here, even in a holder
        // reused from another row.
        holder.binding.newFlag.hide()
    }
}
