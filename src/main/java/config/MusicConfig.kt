package config

/**
 * The room music config (global config GLOBAL_ROOM_MUSIC): the oldest app version and the lowest user level that
 * may play music, and which entrances are open.
 */
data class MusicConfig(
    val minVersion: Int = 0,
    val minLevel: Int = 0,
    val chatMoreFunctionEnabled: Boolean = false,
    val clubMusicCompEnabled: Boolean = false
)
