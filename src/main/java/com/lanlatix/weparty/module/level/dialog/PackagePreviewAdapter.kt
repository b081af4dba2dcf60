/*
 * Binds read-only package preview cells with no tap handling and no shared state. An SVGA or tcmp4
 * URL shows only animView. In that case the image, background, name and count are made invisible,
 * and binding returns early. Any other URL shows the static image, an optional name, a quantity
 * label and a background asset.
 */
package com.lanlatix.weparty.module.level.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemPackageShowBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.level.data.PackagePreviewData
import app.ui.extensions.isSvga
import app.ui.extensions.isTcmp4
import app.ui.extensions.setGone
import app.ui.extensions.setInvisible
import app.ui.extensions.setVisible

internal class PackagePreviewAdapter : ItemViewBinder<PackagePreviewData, PackagePreviewAdapter.PreviewViewHolder>() {

    inner class PreviewViewHolder(binding: ItemPackageShowBinding) :
        BindingViewHolder<ItemPackageShowBinding>(binding) {

        fun bindItem(previewData: PackagePreviewData) {
            // Animated previews are played in animView instead of the static image
            val isAnimUrl = previewData.previewUrl != null &&
                (previewData.previewUrl?.isSvga() == true || previewData.previewUrl?.isTcmp4() == true)
            if (isAnimUrl) {
                previewData.previewUrl?.also {
                    binding.animView.setVisible()
                    binding.wsvView.setInvisible()
                    binding.ivPreview.setInvisible()
                    binding.tvItemName.setInvisible()
                    binding.tvItemCount.setInvisible()
                    binding.animView.setUrl(it)
                }
                // The early return skips the name, count and background steps, so an animated cell
                // never shows them, even when a name or count is set.
                return
            }

            // This hides the animation view a recycled holder may have shown for an earlier
            // animated item.
            binding.animView.setInvisible()
            binding.wsvView.setVisible()
            binding.ivPreview.setVisible()
            binding.ivPreview.setImageUrl(previewData.previewUrl)

            if (!previewData.previewName.isNullOrEmpty()) {
                binding.tvItemName.setVisible()
                binding.tvItemName.text = previewData.previewNameForCode
            } else {
                // Unlike the animated branch, this uses gone, so a missing name gives up its
                // layout space instead of leaving a gap.
                binding.tvItemName.setGone()
            }

            binding.tvItemCount.setVisible()
            // A count of 0 is shown as 1 and other values pass through, e.g. 0 gives "X1" and 5
            // gives "X5".
            binding.tvItemCount.text = "X${if (previewData.previewCount != 0) previewData.previewCount else 1}"

            binding.wsvView.setAsset("common_package_preview_bg.svga")
            binding.wsvView.setVisible()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PreviewViewHolder {
        val binding = ItemPackageShowBinding.inflate(inflater, parent, false)
        return PreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, item: PackagePreviewData) {
        holder.bindItem(item)
    }
}
