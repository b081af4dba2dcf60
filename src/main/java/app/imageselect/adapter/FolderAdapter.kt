/*
 * Binds one album row: cover image, folder name and item count from a FolderInfo, and a tap that
 * hands the whole FolderInfo to the listener.
 */
package app.imageselect.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageselect.folder.FolderInfo
import app.ui.binding.ImageFolderBinding
import com.lanlatix.frame.util.getUri
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import media.select.listener.MediaSelectListener

class FolderAdapter(
    private val listener: MediaSelectListener
) : ItemViewBinder<FolderInfo, BindingViewHolder<ImageFolderBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<ImageFolderBinding>,
        item: FolderInfo
    ) {
        val binding = holder.binding
        binding.folderImage.apply {
            // A null cover path skips setImageUrl entirely, so no image call is made for that row.
            item.coverFilePath?.let { folder ->
                val imageUri = folder.getUri()
                // getUri can give null, in which case null is passed on rather than a string.
                setImageUrl(imageUri?.toString())
            }
        }
        binding.nameText.text = item.folderName
        // The count is shown as plain decimal text, for example 42 becomes "42".
        binding.countText.text = item.imageCount.toString()

        holder.binding.root.setOnClickListener {
            // The full FolderInfo is passed, not its position, so the listener does not depend on
            // adapter indices.
            listener.onAlbumSelected(item)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ImageFolderBinding> {
        val binding = ImageFolderBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }
}
