package levelitem

/** A section's title row (height: its bottom space in dp); action, when set, is what a tap on the row does. */
data class TitleItem(val title: ItemTitle, val height: Int = 10, val action: (() -> Unit)? = null) : LevelListItem
