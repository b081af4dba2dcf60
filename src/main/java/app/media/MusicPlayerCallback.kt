package app.media

import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason

/**
 * 说明：音乐播放回调。
 */
interface MusicPlayerCallback {

    /**
     * 音乐播放状态变化
     * @param filePath 音乐本地文件路径
     * @param state 播放状态
     * @param reason 播放状态变化的原因
     */
    fun onMusicPlayStateChanged(
        filePath: String,
        state: MediaMusicPlayState,
        reason: MediaMusicReason
    ) {
    }

    /**
     * 音乐播放进度变化
     * @param filePath 音乐本地文件路径
     * @param progress 正在播放的时间点
     */
    fun onMusicProgress(filePath: String, progress: Float) {
    }
}
