/*
 * Binds each UploadFileItem to one inflated layout that holds both an add panel and a photo panel.
 * Only the panel matching addBtn is shown, and taps go to the listener the binder was built with.
 */
package com.lanlatix.weparty.commonui.widget.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.UploadFileItemBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder

internal class UploadFileItemBinder(private val callback: UploadFileActionListener) :
    ItemViewBinder<UploadFileItem, BindingViewHolder<UploadFileItemBinding>>() {
    override fun onBindViewHolder(
        holder: BindingViewHolder<UploadFileItemBinding>,
        itemData: UploadFileItem,
    ) {
        if (itemData.addBtn) {
            holder.binding.clAdd.isVisible = true
            holder.binding.clPhoto.isVisible = false
            // Listeners are set on every bind because holders are reused for other items.
            holder.binding.clAdd.setOnClickListener { callback.onAddClick() }
        } else {
            holder.binding.clAdd.isVisible = false
            holder.binding.clPhoto.isVisible = true
            holder.binding.ivPhoto.setImageUrl(itemData.uri)
            holder.binding.ivDelete.setOnClickListener { callback.onDeleteClick(itemData) }
            holder.binding.ivPhoto.setOnClickListener {
                // The position is read at click time, not at bind, so it matches the list after
                // earlier deletions shift items.
                callback.onPhotoClick(holder.bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup,
    ): BindingViewHolder<UploadFileItemBinding> {
        return BindingViewHolder(UploadFileItemBinding.inflate(inflater, viewGroup, false))
    }
}
