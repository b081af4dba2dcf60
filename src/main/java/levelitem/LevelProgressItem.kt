package levelitem

/** The medal row's level progress at the user's level. */
data class LevelProgressItem(val level: Int) : LevelListItem
