package listener

import app.music.model.MusicItem

/** What a song row's buttons ask of its page: play, pause, add to or remove from "my music". */
interface MusicItemListener {
    fun onPlayClick(item: MusicItem) {}

    fun onPauseClick(item: MusicItem) {}

    fun onAddClick(item: MusicItem) {}

    fun onRemoveClick(item: MusicItem) {}
}
