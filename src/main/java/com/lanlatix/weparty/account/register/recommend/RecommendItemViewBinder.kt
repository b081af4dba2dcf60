/*
 * Renders the register flow's recommended users and keeps each row's check view in step with the
 * item's mutable checked flag.
 */
package com.lanlatix.weparty.account.register.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.account.databinding.ItemRecommendFollowBinding

/** A recommended user: avatar, name and check mark; a click checks or unchecks the user. */
class RecommendItemViewBinder : ItemViewBinder<RecommendItem, BindingViewHolder<ItemRecommendFollowBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRecommendFollowBinding> =
        BindingViewHolder(ItemRecommendFollowBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRecommendFollowBinding>, item: RecommendItem) {
        holder.binding.avatar.setImageUrl(item.userInfo.url)
        holder.binding.name.text = item.userInfo.name
        holder.binding.check.isVisible = item.checked
        // A new listener is set on every bind, replacing the old one, so a recycled holder toggles
        // only the item it now shows.
        holder.binding.root.setOnClickListener {
            // The item itself is changed and the view is redrawn here, with no new list sent to
            // the adapter.
            item.checked = !item.checked
            holder.binding.check.isVisible = item.checked
        }
    }
}
