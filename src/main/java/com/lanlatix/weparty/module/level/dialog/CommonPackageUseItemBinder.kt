/*
 * Binds package preview items into selectable list cells. Each cell shows either an animated
 * preview or a static image with a background asset, plus an optional name. Tapping the cell's
 * unused background flips the item's isUse flag between 0 and 1 on the data object itself. It then
 * updates the overlay and calls useItemChange. Because the flag lives on the item, every rebind
 * restores the overlay from it.
 */
package com.lanlatix.weparty.module.level.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemPackageUseBinding
import view.click.bindClick
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.level.data.PackagePreviewData
import app.ui.extensions.isSvga
import app.ui.extensions.isTcmp4
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.extensions.setVisibleIf

/**
 * useItemChange runs after every tap, once the item's isUse has already been flipped, so the owner
 * sees the new value.
 */
internal class CommonPackageUseItemBinder(val useItemChange: () -> Unit) :
    ItemViewBinder<PackagePreviewData, CommonPackageUseItemBinder.ViewHolder>() {

    inner class ViewHolder(binding: ItemPackageUseBinding) :
        BindingViewHolder<ItemPackageUseBinding>(binding) {

        private fun toggleUse(previewData: PackagePreviewData) {
            // Any value other than 0 becomes 0, so 0 becomes 1 and 1 or 2 become 0; after a tap
            // the flag is always 0 or 1.
            previewData.isUse = if (previewData.isUse == 0) 1 else 0
            val isUse = previewData.isUse == 1
            // Only this cell's overlay is refreshed; the adapter is not notified, so no other cell
            // is rebound.
            binding.viewUse.setVisibleIf(isUse)
        }

        fun bind(previewData: PackagePreviewData) {
            // Animated previews are played in animView instead of the static image
            val isAnimUrl = previewData.previewUrl != null &&
                (previewData.previewUrl?.isSvga() == true || previewData.previewUrl?.isTcmp4() == true)
            // The use overlay, tap handler and name are bound for both animated and static previews.
            if (isAnimUrl) {
                previewData.previewUrl?.also {
                    binding.animView.setVisible()
                    // The background view is hidden for animations, and the check further down
                    // then skips loading its asset.
                    binding.wsvView.setGone()
                    binding.ivPreview.setGone()
                    binding.animView.setUrl(it)
                }
            } else {
                binding.animView.setGone()
                binding.wsvView.setVisible()
                binding.ivPreview.setVisible()
                binding.ivPreview.setImageUrl(
                    previewData.previewUrl
                )
            }
            // The overlay is set from the flag on each bind, so a recycled holder does not keep
            // the previous item's selection.
            binding.viewUse.setVisibleIf(previewData.isUse == 1)
            binding.viewUnuseBg.setVisible()

            // The listener is set again on each bind, so it captures the item currently bound
            // rather than an earlier one.
            binding.viewUnuseBg.bindClick {
                toggleUse(previewData)
                useItemChange()
            }

            // Visibility depends on previewName, but the text shown is previewNameForCode.
            if (!previewData.previewName.isNullOrEmpty()) {
                binding.tvItemName.setVisible()
                binding.tvItemName.text = previewData.previewNameForCode
            } else {
                binding.tvItemName.setGone()
            }

            // The background asset is loaded only for static previews.
            if (!isAnimUrl) {
                binding.wsvView.setAsset("common_package_preview_bg.svga")
                binding.wsvView.setVisible()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemPackageUseBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PackagePreviewData) {
        holder.bind(item)
    }
}
