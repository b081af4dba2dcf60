package levelitem

/** The custom room theme row. */
object CustomThemeItem : LevelListItem
