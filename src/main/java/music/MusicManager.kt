package music

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.getGlobalConfigManager
import com.lanlatix.weparty.module.music.MusicModule
import com.lanlatix.weparty.music.data.MusicEntrance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import music.control.MusicController

/**
 * The room's calls into the music feature (MusicModule): the play center's music entrance, the
 * room music bar's player and the room music config. Without the feature there is no player and
 * every entrance stays closed.
 */
object MusicManager {

    /** Loads the music feature's service once it is installed (MusicModule keeps its empty service until then). */
    fun initialize() {
        MusicModule.getService()
    }

    /** The room music bar's player for this owner; null without the music feature. */
    fun createMusicViewModel(owner: LifecycleOwner): RoomMusicPlayer? =
        MusicModule.getPlayerFor(owner)?.let { RoomMusicPlayer(it) }

    /** The app-wide player, made once on the main thread: its controller observes the process lifecycle. */
    @Volatile
    private var appPlayer: MusicController? = null

    /** Whether the music feature lets this entrance play (the app-wide player asks its config); the play center asks off the main thread. */
    fun isEntranceOpen(entrance: MusicEntrance): Boolean {
        val player = appPlayer ?: runBlocking(if (Looper.myLooper() == Looper.getMainLooper()) Dispatchers.Unconfined else Dispatcher.UI) {
            MusicModule.getPlayerFor(ProcessLifecycleOwner.get())
        }?.also { appPlayer = it } ?: return false
        return player.canPlay(com.lanlatix.weparty.module.music.data.MusicEntrance.valueOf(entrance.name))
    }

    /** Asks the server for the room music config again; the music feature listens for it. */
    fun refreshConfig() {
        getGlobalConfigManager().getGlobalConfig(true, GlobalConfigType.GLOBAL_ROOM_MUSIC)
    }
}
