package levelitem

/** The upgrade privileges row. */
data class PrivilegeList(val list: List<PrivilegeItem>) : LevelListItem
