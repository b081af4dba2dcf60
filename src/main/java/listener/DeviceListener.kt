package listener

/**
 * Listener of the room SDK's device controller: the mic and the player's mute states and who speaks.
 */
interface DeviceListener {

    fun onMicMuteChanged(isMuted: Boolean) {}

    fun onUserMicMuteChanged(isMuted: Boolean) {}

    fun onAudioPlayerMuteChanged(isMuted: Boolean) {}

    /** The uids that speak now (the media engine's volume report). */
    fun onUsersSpeaking(uidSet: Set<Int>) {}
}
