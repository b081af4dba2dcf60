package com.lanlatix.weparty.medal.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import item.EmptyMedalItem
import itembinding.ItemMedalEmptyBinding

/** The empty place of the medal stand while no medal is on it (the header's tips say so). */
class EmptyMedalItemViewBinder : ItemViewBinder<EmptyMedalItem, BindingViewHolder<ItemMedalEmptyBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMedalEmptyBinding> =
        BindingViewHolder(ItemMedalEmptyBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMedalEmptyBinding>, item: EmptyMedalItem) {}
}
