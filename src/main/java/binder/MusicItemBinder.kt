package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.music.model.MusicItem
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.formatDuration
import databinding.ItemMusicBinding
import listener.MusicItemListener

/**
 * A song row: title, singer and length. On "my music" (isMyMusic) the row plays or pauses the song and removes it;
 * on the device's list it adds the song to "my music", or removes it once added.
 */
class MusicItemBinder(private val isMyMusic: Boolean, private val listener: MusicItemListener) :
    ItemViewBinder<MusicItem, BindingViewHolder<ItemMusicBinding>>() {

    constructor(listener: MusicItemListener) : this(false, listener)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMusicBinding> {
        return BindingViewHolder(ItemMusicBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMusicBinding>, item: MusicItem) {
        val binding = holder.binding
        binding.tvTitle.text = item.title
        binding.tvArtist.text = item.artist
        binding.tvDuration.text = formatDuration(item.duration.toLong())
        binding.ivPlay.isVisible = isMyMusic
        binding.ivPlay.setImageResource(
            if (item.playing) com.lanlatix.wepary.music.R.drawable.music_pause_green_40_ic
            else com.lanlatix.wepary.music.R.drawable.music_play_green_40_ic
        )
        binding.ivPlay.setOnClickListener {
            if (item.playing) listener.onPauseClick(item) else listener.onPlayClick(item)
        }
        binding.ivAdd.isVisible = !isMyMusic && !item.added
        binding.ivAdd.setOnClickListener { listener.onAddClick(item) }
        binding.ivRemove.isVisible = isMyMusic || item.added
        binding.ivRemove.setOnClickListener { listener.onRemoveClick(item) }
    }
}
