package levelitem

/** The custom profile background row. */
class CustomProfileBgItem : LevelListItem
