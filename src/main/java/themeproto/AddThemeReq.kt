package themeproto

/** Adds a custom theme: its image (name, an uploaded image URL) and its video (url, empty for a static theme). */
data class AddThemeReq(val name: String, val url: String)
