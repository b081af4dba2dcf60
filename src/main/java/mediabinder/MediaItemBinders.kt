/*
 * Five binders turn the picker's items into cells: the camera cell, a picture, a video, a blank
 * footer and an album row. Each binder creates its holder from a generated view binding. On bind,
 * it fills the views from the item and sets a click that reports the item to the
 * ImageSelectListener it was given. The footer binds nothing and takes no listener.
 */
package mediabinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AddItemBinding
import app.ui.binding.ImageFolderBinding
import app.ui.binding.ItemImageBinding
import app.ui.binding.ItemVideoBinding
import app.ui.binding.SpaceItemBinding
import app.ui.extensions.isGifFile
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import media.ImageItem
import media.MediaFolder
import media.VideoItem
import mediaitem.CameraItem
import mediaitem.FooterItem
import selectlistener.ImageSelectListener
import java.util.Locale

/** The frame media picker's cells (camera, picture, video, footer) and album rows, on the picker's item layouts. */
class CameraItemBinder(private val listener: ImageSelectListener) :
    ItemViewBinder<CameraItem, BindingViewHolder<AddItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(AddItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<AddItemBinding>, item: CameraItem) {
        // INVISIBLE rather than GONE keeps the cell's place in the grid when the camera is not
        // shown.
        holder.binding.root.visibility = if (item.show) View.VISIBLE else View.INVISIBLE
        // The click is set on every bind, replacing the one from the holder's previous item, and
        // it does nothing while this item's show is false.
        holder.binding.root.setOnClickListener { if (item.show) listener.onTakePhotoClick() }
    }
}

class ImageItemBinder(private val listener: ImageSelectListener) :
    ItemViewBinder<ImageItem, BindingViewHolder<ItemImageBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemImageBinding> {
        val binding = ItemImageBinding.inflate(inflater, parent, false)
        // These three views are hidden once, when the holder is made, because this binder never
        // shows them and its holders are reused only for its own view type.
        binding.checkArea.visibility = View.GONE
        binding.tvCount.visibility = View.GONE
        binding.mask.visibility = View.GONE
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemImageBinding>, item: ImageItem) {
        holder.binding.gifImage.setImageUrl(item.uri)
        // The GIF badge follows the file path's extension, while the picture itself loads from the
        // uri.
        holder.binding.ivGifTag.visibility = if (item.path.isGifFile()) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener { listener.onImageSelected(item) }
    }
}

class VideoItemBinder(private val listener: ImageSelectListener) :
    ItemViewBinder<VideoItem, BindingViewHolder<ItemVideoBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(ItemVideoBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemVideoBinding>, item: VideoItem) {
        holder.binding.coverIv.setImageUrl(item.uri)
        // The duration is in ms and is truncated to whole seconds, then shown as minutes and
        // zero-padded seconds. For example, 125000 ms gives 125 s and "2:05", and 999 ms gives
        // "0:00". Minutes are not capped at 59, so 3725 s shows "62:05".
        val seconds = item.duration / 1000
        holder.binding.videoDurationTv.text = String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)
        holder.binding.root.setOnClickListener { listener.onVideoSelected(item) }
    }
}

class FooterItemBinder : ItemViewBinder<FooterItem, BindingViewHolder<SpaceItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(SpaceItemBinding.inflate(inflater, parent, false))

    /**
     * The footer is a blank space cell with no data, so binding does nothing.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<SpaceItemBinding>, item: FooterItem) = Unit
}

class FolderItemBinder(private val listener: ImageSelectListener) :
    ItemViewBinder<MediaFolder, BindingViewHolder<ImageFolderBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(ImageFolderBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ImageFolderBinding>, item: MediaFolder) {
        // The cover may be null, as MediaFolder allows; the count is shown as a plain number.
        holder.binding.folderImage.setImageUrl(item.cover)
        holder.binding.nameText.text = item.name
        holder.binding.countText.text = item.count.toString()
        holder.binding.root.setOnClickListener { listener.onFolderSelected(item) }
    }
}
