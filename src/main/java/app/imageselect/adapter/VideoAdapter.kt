/*
 * Binds one video cell with its cover frame, a duration label and a tap that hands the VideoInfo
 * to the listener. The duration arrives in milliseconds and is formatted locally as minutes and
 * zero-padded seconds.
 */
package app.imageselect.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemVideoBinding
import com.lanlatix.frame.util.getUri
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.imageselect.model.VideoInfo
import java.util.Locale
import media.select.listener.MediaSelectListener

class VideoAdapter(
    private val listener: MediaSelectListener
) : ItemViewBinder<VideoInfo, BindingViewHolder<ItemVideoBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemVideoBinding>,
        item: VideoInfo
    ) {
        val binding = holder.binding
        binding.apply {
            coverIv.apply {
                setImageUrl(item.filePath.getUri()?.toString())
            }
            // The label is rewritten on every bind, so recycled holders show the current item's
            // length.
            videoDurationTv.text = convertDurationToTime(item.duration)
            root.setOnClickListener {
                listener.onVideoSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ItemVideoBinding> {
        val binding = ItemVideoBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * Integer division drops the remainder, so 125400 ms becomes 125 s, then 2 min and 5 s,
     * formatted as "2:05"; minutes are not split into hours, so 3720000 ms gives "62:00".
     */
    private fun convertDurationToTime(durationMs: Int): String {
        val totalSeconds = durationMs / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // Formatting uses the device's default locale, so digits follow local conventions.
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
    }
}
