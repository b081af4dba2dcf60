package event

/**
 * A room's theme changed (from its ROOM_INFO_NOTIFY): the static image and the dynamic resource; null is none.
 */
data class ThemeChangeEvent(
    val roomId: Long,
    val themeImg: String?,
    val themeDynamicResource: String?
)
