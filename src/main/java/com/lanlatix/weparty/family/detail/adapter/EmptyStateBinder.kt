package com.lanlatix.weparty.family.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemRelationEmptyBinding
import familymodel.FamilyEmptyState

/** The one row of a family list (a rank, the contribution list) that is empty or failed to load. */
class EmptyStateBinder : ItemViewBinder<FamilyEmptyState, BindingViewHolder<ItemRelationEmptyBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRelationEmptyBinding> =
        BindingViewHolder(ItemRelationEmptyBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRelationEmptyBinding>, item: FamilyEmptyState) {
        holder.binding.emptyText.setText(item.text)
        holder.binding.emptyText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.icon, 0, 0)
    }
}
