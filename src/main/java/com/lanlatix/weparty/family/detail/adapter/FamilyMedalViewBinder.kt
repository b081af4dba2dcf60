/*
 * Shows family medals as images in a list and pairs the binder with a DiffUtil callback that tells
 * medal rows apart.
 */
package com.lanlatix.weparty.family.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.family.data.FamilyMedal
import databinding.FriendAvatarItemBinding
import listener.FamilyInfoListener

/** One medal of the family; a click opens it. */
class FamilyMedalViewBinder(private val listener: FamilyInfoListener) :
    ItemViewBinder<FamilyMedal, BindingViewHolder<FriendAvatarItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<FriendAvatarItemBinding> =
        BindingViewHolder(FriendAvatarItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<FriendAvatarItemBinding>, item: FamilyMedal) {
        holder.binding.avatarIv.setImageUrl(item.url)
        // The click listener is replaced on each bind so a reused holder reports the medal it now
        // shows.
        holder.binding.root.setOnClickListener { listener.onFamilyMedalClick(item) }
    }
}

class FamilyMedalDiffCallback : DiffUtil.ItemCallback<FamilyMedal>() {
    /**
     * A medal is identified by season and rank together; for example, rank 1 of two different
     * seasons counts as two items, while any other change to the same season and rank is a content
     * change, judged by equals below.
     */
    override fun areItemsTheSame(oldItem: FamilyMedal, newItem: FamilyMedal) = oldItem.season == newItem.season && oldItem.rank == newItem.rank

    override fun areContentsTheSame(oldItem: FamilyMedal, newItem: FamilyMedal) = oldItem == newItem
}
