package app.rtc

import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState
import com.lanlatix.frame.media.rtc.RtcError

/**
 * Unlike the media callbacks, nothing here has a default body, so implementers must override every
 * member.
 */
interface RtcEventListener {
    abstract fun getMuted2(): Boolean
    /**
     * speaker may be null, while onAudioVolumeIndication always receives a non-null list.
     */
    abstract fun onActiveSpeaker(speaker: WeNextAudioVolumeInfo?)
    abstract fun onAudioVolumeIndication(speakers: List<WeNextAudioVolumeInfo>)
    abstract fun onConnectionStateChanged(state: ConnectionState, reason: ConnectionReason)
    abstract fun onError(err: RtcError)
    /**
     * channel may be null here and in onRejoinSuccess.
     */
    abstract fun onJoinSuccess(channel: String?, uid: Int, elapsed: Long)
    abstract fun onLeaveChannel()
    abstract fun onMusicPlayStateChanged(
        state: MediaMusicPlayState,
        reason: MediaMusicReason,
    )

    abstract fun onNetworkQuality(uid: Int, quality: Int)
    abstract fun onRejoinSuccess(channel: String?, uid: Int, elapsed: Long)
    abstract fun onRtcStats(stats: WeNextRtcStats?)
    abstract fun onUserJoined(uid: Int)
    abstract fun onUserMuteChanged(uid: Int, state: Int, reason: Int)
    abstract fun onUserOffline(uid: Int)
    abstract fun onWarning(err: String?)
}
