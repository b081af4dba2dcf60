package com.lanlatix.weparty.level.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemLevelPrivilegeBinding
import levelitem.PrivilegeLevel
import listener.LevelDetailView

/**
 * One level's upgrade privileges: the level, the privileges' names, and Use, which hands the first open one
 * (status 0: level reached, not used yet) to the page.
 */
class LevelPrivilegeViewBinder(private val view: LevelDetailView) :
    ItemViewBinder<PrivilegeLevel, BindingViewHolder<ItemLevelPrivilegeBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemLevelPrivilegeBinding> {
        return BindingViewHolder(ItemLevelPrivilegeBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemLevelPrivilegeBinding>, item: PrivilegeLevel) {
        holder.binding.tvLevel.text = "Lv.${item.level}"
        holder.binding.tvName.text = item.list.joinToString { it.reward.getRewardName() }
        val open = item.list.firstOrNull { it.reward.status == 0 }?.reward
        holder.binding.tvUse.isEnabled = open != null
        holder.binding.tvUse.setOnClickListener { open?.let { view.onRewardSelected(it) } }
    }
}
