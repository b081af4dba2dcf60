package music.control

import androidx.lifecycle.LiveData
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.music.data.MusicEntrance
import app.music.model.MusicItem
import kotlin.Triple

/**
 * 唱歌控制接口，包含了唱歌的状态、控制等
 */
interface MusicController {

    /**
     * 观察加载状态回调，true：加载中，false：加载完毕
     */
    fun observeLoading(): LiveData<Boolean>

    /**
     * 观察播放状回调，包含了播放的歌曲、播放的状态、播放的原因
     */
    fun observePlayState(): LiveData<Triple<MusicItem, MediaMusicPlayState, MediaMusicReason>?>

    /**
     * 观察播放的回调
     */
    fun observePlaying(): NoSendCacheValueLiveData<Boolean>

    /**
     * 当前的播放的歌曲，没有播放的话，那么则是空
     */
    fun getCurrentMusic(): MusicItem?

    /**
     * 是否可以唱歌，如果返回false，那么不能唱歌
     *
     * @param entrance 传入入口的参数，可以限制某个入口不能唱歌
     */
    fun canPlay(entrance: MusicEntrance): Boolean

    /**
     * Changes when the music config changes the entrances' visibility; callers then ask canPlay.
     */
    fun getEntranceVisibleLD(): LiveData<Boolean>

    /**
     * 停止播放
     */
    fun stop()

    /**
     * 执行资源释放
     */
    fun release()
}
