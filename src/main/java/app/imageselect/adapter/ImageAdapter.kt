/*
 * Binds one image cell with its thumbnail, a GIF badge and a selection counter. Taps go to the
 * listener by two paths: the whole cell reports the ImageInfo, and the check area reports the
 * holder's adapter position. Whether the check area, counter and mask appear is fixed per adapter
 * by multiSelect, applied once when each view is created.
 */
package app.imageselect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ItemImageBinding
import app.ui.extensions.isGifFile
import com.lanlatix.frame.util.getUri
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.imageselect.model.ImageInfo
import media.select.listener.MediaSelectListener

/**
 * multiSelect is a constructor value, so every holder this adapter creates shares the same control
 * visibility.
 */
class ImageAdapter(
    private val listener: MediaSelectListener,
    private val multiSelect: Boolean
) :
    ItemViewBinder<ImageInfo, BindingViewHolder<ItemImageBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemImageBinding>,
        item: ImageInfo
    ) {
        val binding = holder.binding
        binding.apply {
            gifImage.apply {
                setImageUrl(item.filePath.getUri()?.toString())
            }
            // The badge is toggled on every bind so a reused holder never keeps the previous
            // item's GIF state.
            ivGifTag.visibility = if (item.filePath.isGifFile()) View.VISIBLE else View.GONE
            root.setOnClickListener {
                listener.onImageSelected(item)
            }
            checkArea.setOnClickListener {
                // The position is read at click time rather than bind time, so it reflects where
                // the holder sits when tapped.
                listener.onSelectionCountChanged(holder.bindingAdapterPosition)
            }
            // Both branches reset text and selected state, so a reused holder does not keep a
            // stale badge; a checked item with number 3 shows "3" in the selected style, an
            // unchecked one shows empty text.
            if (item.isChecked) {
                tvCount.text = item.number.toString()
                tvCount.isSelected = true
            } else {
                tvCount.text = ""
                tvCount.isSelected = false
            }
        }

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ItemImageBinding> {
        val binding = ItemImageBinding.inflate(inflater, parent, false)
        binding.apply {
            // Selection controls and mask are only shown in multi-select mode
            checkArea.visibility = if (multiSelect) View.VISIBLE else View.GONE
            tvCount.visibility = if (multiSelect) View.VISIBLE else View.GONE
            mask.visibility = if (!multiSelect) View.GONE else View.VISIBLE
        }

        return BindingViewHolder(binding)
    }
}
