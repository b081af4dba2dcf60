/*
 * Lists a season's star members as avatars, fetching each member's image through the listener at
 * bind time, and diffs rows by uid.
 */
package com.lanlatix.weparty.family.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.FriendAvatarItemBinding
import familymodel.StarItem
import loader.FamilySeasonStarsListener

/** One star member of the season: the avatar, looked up by uid. */
class StarViewBinder(private val listener: FamilySeasonStarsListener) :
    ItemViewBinder<StarItem, BindingViewHolder<FriendAvatarItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<FriendAvatarItemBinding> =
        BindingViewHolder(FriendAvatarItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<FriendAvatarItemBinding>, item: StarItem) {
        // The avatar is set only inside the callback, whenever getUserInfo invokes it; a null info
        // passes null to setImageUrl.
        listener.getUserInfo(item.uid) { info -> holder.binding.avatarIv.setImageUrl(info?.url) }
    }
}

class StarDiffCallback : DiffUtil.ItemCallback<StarItem>() {
    /**
     * Identity is the uid alone, so a changed field of the same member is a content change, not a
     * new row.
     */
    override fun areItemsTheSame(oldItem: StarItem, newItem: StarItem) = oldItem.uid == newItem.uid

    override fun areContentsTheSame(oldItem: StarItem, newItem: StarItem) = oldItem == newItem
}
