package levelitem

/** The custom id badges row. */
data class CustomIdList(val list: List<BadgeItem>) : LevelListItem
