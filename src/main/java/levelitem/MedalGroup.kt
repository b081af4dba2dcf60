package levelitem

/** The honor medals row. */
data class MedalGroup(val list: List<MedalItem>) : LevelListItem
