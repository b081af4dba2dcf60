/*
 * Inflates the relation empty row and picks its one text by the item's RelationEmptyErrorType: an
 * empty following list, an empty fans list, or a network error.
 */
package viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.follow.model.RelationEmptyErrorItemData
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.follow.data.RelationEmptyErrorType
import databinding.ItemRelationEmptyBinding

/** The one row of an empty fans or follow list, or of a list that failed to load. */
class RelationEmptyViewBinder : ItemViewBinder<RelationEmptyErrorItemData, BindingViewHolder<ItemRelationEmptyBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRelationEmptyBinding> =
        BindingViewHolder(ItemRelationEmptyBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRelationEmptyBinding>, item: RelationEmptyErrorItemData) {
        // The when names all three types without an else, so as an expression it must be
        // exhaustive. A new type won't compile until it is given a string here.
        holder.binding.emptyText.setText(
            when (item.type) {
                RelationEmptyErrorType.FollowEmpty -> R.string.follow_empty_following
                RelationEmptyErrorType.FansEmpty -> R.string.follow_empty_fans
                RelationEmptyErrorType.NetError -> R.string.common_net_error
            }
        )
    }
}
