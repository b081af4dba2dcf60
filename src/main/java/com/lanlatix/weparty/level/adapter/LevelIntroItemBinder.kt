/*
 * Binds one level-intro row from a LevelIntroItem: the holder keeps the inflated binding, and each
 * bind sets the icon, the title and the exp line again, so a recycled row keeps nothing from its
 * earlier item.
 */
package com.lanlatix.weparty.level.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.level.databinding.ItemLevelIntroBinding
import com.lanlatix.weparty.level.viewmodel.LevelIntroItem

/**
 * A row of the level intro: icon, title, and the exp line when the item has one.
 */
class LevelIntroItemBinder : ItemViewBinder<LevelIntroItem, BindingViewHolder<ItemLevelIntroBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemLevelIntroBinding> {
        return BindingViewHolder(ItemLevelIntroBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemLevelIntroBinding>, item: LevelIntroItem) {
        holder.binding.ivIcon.setImageResource(item.icon)
        holder.binding.tvTitle.text = item.title
        // Visibility is set on every bind because a reused row may have been hidden by an earlier
        // item with no desc.
        holder.binding.tvDesc.isVisible = item.desc != null
        holder.binding.tvDesc.text = item.desc
    }
}
