/*
 * Draws a cell of the video picker through view binding. The cover is loaded from the item's uri,
 * the duration is shown as minutes and zero-padded seconds, and a tap passes the item to the
 * callback's onVideoSelected.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.VideoSelectItemBinding
import callback.VideoSelectCallback
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import java.util.Locale
import model.VideoItem2

/** A cell of the frame video picker: the video's cover and length (m:ss); a tap chooses it. */
class VideoItemViewBinder(private val callback: VideoSelectCallback) :
    ItemViewBinder<VideoItem2, BindingViewHolder<VideoSelectItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<VideoSelectItemBinding> =
        BindingViewHolder(VideoSelectItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<VideoSelectItemBinding>, item: VideoItem2) {
        holder.binding.coverIv.setImageUrl(item.uri)
        // The duration is taken as milliseconds, and integer division drops the fraction, so
        // 125900 becomes 125 seconds.
        val seconds = item.duration / 1000
        // 125 seconds prints as 2:05. Minutes are not capped, so 3600 seconds shows as 60:00. The
        // default locale decides which digits are used.
        holder.binding.videoDurationTv.text = String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)
        holder.binding.root.setOnClickListener { callback.onVideoSelected(item) }
    }
}
