/*
 * Receives engine events: join, rejoin and leave results, connection and network changes, errors,
 * token requests and expiry warnings, local and remote volume reports, music playback, role, mute
 * and routing changes. isMuted is the one member that answers a query instead of reporting an
 * event. No member has a default body, so an implementer must override all of them.
 */
package app.rtc

import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState
import com.lanlatix.frame.media.rtc.RtcError

interface RtcEventListener {
    abstract fun isMuted(): Boolean
    /**
     * volumeInfo may be null, while onRemoteAudioVolume always receives a non-null list.
     */
    abstract fun onLocalAudioVolume(volumeInfo: WeNextAudioVolumeInfo?)
    abstract fun onRemoteAudioVolume(volumeInfos: List<WeNextAudioVolumeInfo>)
    abstract fun onConnectionStateChanged(state: ConnectionState, reason: ConnectionReason)
    abstract fun onError(err: RtcError)
    abstract fun onJoinSuccess(channel: String?, uid: Int, elapsed: Long)
    abstract fun onRequestToken()
    /**
     * Gives no file path, unlike MusicPlayerCallback.onMusicPlayStateChanged.
     */
    abstract fun onMusicPlayStateChanged(
        state: MediaMusicPlayState,
        reason: MediaMusicReason,
    )

    /**
     * Roles arrive as raw Ints here, while setClientRole takes an RtcRole.
     */
    abstract fun onClientRoleChanged(oldRole: Int, newRole: Int)
    abstract fun onRejoinSuccess(channel: String?, uid: Int, elapsed: Long)
    abstract fun onLeaveChannel(stats: WeNextRtcStats?)
    abstract fun onNetworkTypeChanged(type: Int)
    abstract fun onUserMuteChanged(uid: Int, state: Int, reason: Int)
    /**
     * Routing arrives as an Int here, while RtcAudioListener receives an AudioRouter.
     */
    abstract fun onAudioRouteChanged(routing: Int)
    abstract fun onTokenPrivilegeWillExpire(token: String?)
}
