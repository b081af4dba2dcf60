package app.media

import com.lanlatix.frame.media.data.AudioRouter
import com.lanlatix.frame.media.rtc.RtcError

/**
 * RTC内容事件监听
 */
interface RtcAudioListener {

    /**
     * 连麦音频UID列表发生变化
     */
    fun onUidSetChanged(uidSet: Set<Int>) {
    }

    /**
     * RTC发生错误
     */
    fun onRtcError(err: RtcError) {
    }

    /**
     * 音频数据源回调
     */
    fun onAudioData(audioData: ByteArray) {
    }

    /**
     * 音频路由change回调
     */
    fun onAudioRouteChanged(routing: AudioRouter) {
    }

}
