package controller

import com.lanlatix.frame.room.data.MicMuteReason
import resource.Resource

/**
 * The room SDK's device controller: the local mic and the audio player.
 */
interface DeviceController<L> : RoomController<L> {

    fun isAudioPlayerMuted(): Boolean

    fun enableLocalAudio(enabled: Boolean)

    fun muteAudioPlayer(mute: Boolean)

    fun muteLocalAudio(mute: Boolean, reason: MicMuteReason): Resource<Any>

    fun isUserMicMuted(): Boolean

    fun setOwnerMicMuted(isMuted: Boolean)

    fun isMicMuted(): Boolean

    fun setUserMicMuted(isMuted: Boolean, reason: MicMuteReason): Resource<Any>
}
