package music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.music.model.MusicItem
import com.lanlatix.frame.media.data.MediaMusicPlayState
import music.control.MusicController

/** The room music bar's view of a music player: its song, play state and loading. */
class RoomMusicPlayer(private val player: MusicController) {

    /** Each time a load ends the bar shows the player's current song again. */
    val refreshLiveData: LiveData<Boolean> = player.observeLoading()

    /** True while the player holds no song. */
    val emptyLiveData: LiveData<Boolean> = player.observePlayState().map { it == null }

    /** The song and its play state, each time the state changes. */
    val playStateLiveData: LiveData<Pair<MusicItem, MediaMusicPlayState>> =
        MediatorLiveData<Pair<MusicItem, MediaMusicPlayState>>().apply {
            addSource(player.observePlayState()) { state ->
                if (state != null) {
                    value = Pair(state.first, state.second)
                }
            }
        }

    fun currentMusic(): MusicItem? = player.getCurrentMusic()

    fun stop() = player.stop()

    fun release() = player.release()
}
