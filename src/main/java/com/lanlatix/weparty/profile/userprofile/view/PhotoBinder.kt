package com.lanlatix.weparty.profile.userprofile.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemEditPhotoBinding
import photo.PhotoItem

/**
 * A photo wall entry on the edit-profile screen: the "add a photo" entry, or a photo with its remove button; a tap
 * on a photo previews it.
 */
class PhotoBinder(private val callback: Callback) : ItemViewBinder<PhotoItem, BindingViewHolder<ItemEditPhotoBinding>>() {

    interface Callback {
        fun onAddPhotoClicked()
        fun onPhotoClicked(position: Int)
        fun onPhotoRemoved(position: Int)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemEditPhotoBinding> =
        BindingViewHolder(ItemEditPhotoBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemEditPhotoBinding>, item: PhotoItem) {
        val binding = holder.binding
        binding.add.isVisible = item.isAdd
        binding.photo.isVisible = !item.isAdd
        binding.delete.isVisible = !item.isAdd
        if (item.isAdd) {
            binding.root.setOnClickListener { callback.onAddPhotoClicked() }
        } else {
            binding.photo.setImageUrl(item.photo ?: item.url)
            binding.root.setOnClickListener { callback.onPhotoClicked(getPosition(holder)) }
            binding.delete.setOnClickListener { callback.onPhotoRemoved(getPosition(holder)) }
        }
    }
}
