/*
 * Binds VideoItem2 rows in a multi-type list to the video select layout. Each row shows a cover
 * loaded from the item's url and the duration as minutes and seconds. A tap on the row is
 * forwarded to the listener passed in.
 */
package video.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.VideoSelectItemBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import video.listener.OnVideoClickListener
import video.model.VideoItem2
import java.util.Locale

class VideoItemAdapter(
    private val listener: OnVideoClickListener
) : ItemViewBinder<VideoItem2, BindingViewHolder<VideoSelectItemBinding>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<VideoSelectItemBinding>, item: VideoItem2) {
        holder.binding.coverIv.setImageUrl(item.url)

        // Integer division drops the leftover milliseconds; e.g. 125999 ms gives 125 s, so the row
        // shows 2:05.
        val durationSeconds = item.duration / 1000
        val minutes = durationSeconds / 60 // 获取分钟数
        val seconds = durationSeconds % 60 // 获取剩余的秒数
        val formattedDuration = String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        holder.binding.videoDurationTv.text = formattedDuration // 设置最终的时长文本


        // The click listener is set again on every bind, so a recycled row reports the item now
        // bound to it.
        holder.binding.root.setOnClickListener {
            listener.onVideoClick(item)
        }


    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<VideoSelectItemBinding> {
        // attachToParent is false because the list adds the row view itself.
        return BindingViewHolder(VideoSelectItemBinding.inflate(inflater, parent, false))
    }


}
