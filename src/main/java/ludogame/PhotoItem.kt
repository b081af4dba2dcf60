package ludogame

/** The board asks for a sound to be played: the file name of the sound. */
class PhotoItem(private val soundId: String) : GameEvent() {
    fun getSoundId(): String = soundId
}
