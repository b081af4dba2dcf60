/*
 * Binds one ChoiceModel to an inflated choice row for the multitype adapter. The icon shows the
 * checked or unchecked drawable and the text shows the title. A tap only passes the item's id to
 * onItemClick, so the code that supplies the callback owns every change to the checked state.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ChoiceItemBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder

/**
 * @param onItemClick 仅选择逻辑用
 */
class ChoiceItemDelegate(
    val onItemClick: (id: Int) -> Unit
) : ItemViewBinder<ChoiceModel, BindingViewHolder<ChoiceItemBinding>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<ChoiceItemBinding>, item: ChoiceModel) {
        if (item.checked) {
            holder.binding.icon.setImageResource(R.drawable.common_checked_ic)
        } else {
            holder.binding.icon.setImageResource(R.drawable.common_check_normal_ic)
        }
        holder.binding.text.text = item.title

        // The listener is set again on every bind so that a recycled row reports the id of the
        // item it now shows, not an earlier one.
        holder.binding.root.setOnClickListener {
            onItemClick.invoke(item.id)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ChoiceItemBinding> {
        val binding = ChoiceItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }


}
