/*
 * Binds the feedback screen's image slots: a placeholder slot that opens the picker, and picked
 * images that can be previewed or removed. All three actions go to one listener. The two per-image
 * actions carry the slot's position, read at click time.
 */
package com.lanlatix.weparty.setting.feedback

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemFeedbackImageBinding
import image.ImageItem

/**
 * An image of the feedback: the placeholder opens the picker; a picked image opens its preview, and its delete mark
 * takes it out.
 */
class ImageItemBinder(private val listener: ImageActionListener) :
    ItemViewBinder<ImageItem, BindingViewHolder<ItemFeedbackImageBinding>>() {

    interface ImageActionListener {
        fun onImageRemoved(position: Int)
        fun openImagePicker()
        fun previewImage(position: Int)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemFeedbackImageBinding> {
        return BindingViewHolder(ItemFeedbackImageBinding.inflate(inflater, parent, false))
    }

    /**
     * Both branches set the image, the delete mark's visibility and the root click listener. This
     * way a recycled holder keeps nothing from the kind of item it showed before.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ItemFeedbackImageBinding>, item: ImageItem) {
        if (item.isPlaceholder) {
            holder.binding.ivImage.setImageResource(android.R.drawable.ic_input_add)
            holder.binding.ivDelete.visibility = View.GONE
            holder.binding.root.setOnClickListener { listener.openImagePicker() }
        } else {
            // uriStr wins over uri when both are set; when both are null, setImageURI gets null.
            holder.binding.ivImage.setImageURI((item.uriStr ?: item.uri)?.let { Uri.parse(it) })
            holder.binding.ivDelete.visibility = View.VISIBLE
            holder.binding.ivDelete.setOnClickListener { listener.onImageRemoved(getPosition(holder)) }
            holder.binding.root.setOnClickListener { listener.previewImage(getPosition(holder)) }
        }
    }
}
