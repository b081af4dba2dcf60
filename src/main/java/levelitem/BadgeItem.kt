package levelitem

/** A level's custom id badge. */
data class BadgeItem(val level: Int, val url: String, val name: String, val isReceived: Boolean)
