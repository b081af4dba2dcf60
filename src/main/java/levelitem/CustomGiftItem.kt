package levelitem

/** The custom gift row. */
object CustomGiftItem : LevelListItem
