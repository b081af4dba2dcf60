/*
 * Binds each FriendInfo to an avatar item by loading its url into the image view; this row sets no
 * click handling.
 */
package com.lanlatix.weparty.family.home.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.family.data.FriendInfo
import databinding.FriendAvatarItemBinding

/** One friend's avatar in a friends' family row. */
class FriendAvatarBinder : ItemViewBinder<FriendInfo, BindingViewHolder<FriendAvatarItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<FriendAvatarItemBinding> =
        BindingViewHolder(FriendAvatarItemBinding.inflate(inflater, parent, false))

    /**
     * Runs on every bind, so a recycled holder's image is replaced by this friend's url.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<FriendAvatarItemBinding>, item: FriendInfo) {
        holder.binding.avatarIv.setImageUrl(item.url)
    }
}
