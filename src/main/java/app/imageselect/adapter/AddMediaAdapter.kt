/*
 * Binds the "add" tile of a media picker list and, when the tile is tapped, reports one of three
 * listener events chosen by the item's media type.
 */
package app.imageselect.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AddItemBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.imageselect.model.AddInfo
import com.lanlatix.frame.imageselect.model.MediaType
import media.select.listener.MediaSelectListener

class AddMediaAdapter(private val listener: MediaSelectListener) :
    ItemViewBinder<AddInfo, BindingViewHolder<AddItemBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<AddItemBinding>,
        item: AddInfo
    ) {
        // The listener is set on each bind, so a recycled holder always reports for the item it
        // currently shows.
        holder.binding.root.setOnClickListener {
            // ALL calls onCancel, IMAGE calls onCaptureStarted and VIDEO calls onSelectionCleared;
            // any other media type makes the tap do nothing.
            when (item.mediaType) {
                MediaType.ALL -> {
                    listener.onCancel()
                }
                MediaType.IMAGE -> {
                    listener.onCaptureStarted()
                }
                MediaType.VIDEO -> {
                    listener.onSelectionCleared()
                }
                else -> {

                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<AddItemBinding> {
        // attachToRoot is false because the RecyclerView adds the item view to its parent itself.
        val binding = AddItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }
}
