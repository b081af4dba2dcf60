package themeproto

/** Puts the theme themeId (of type type) in the room, or out of it, as status (ThemeStatus) says. */
data class UpdateRoomThemeReq(val themeId: Long, val status: Int, val type: Int)
