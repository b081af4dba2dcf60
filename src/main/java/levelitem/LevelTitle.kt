package levelitem

/** A tab of the page: the section's title and the list position of its title row. */
data class LevelTitle(val title: String, val position: Int)
