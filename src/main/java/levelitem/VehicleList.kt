package levelitem

/** The vehicles row. */
data class VehicleList(val list: List<VehicleItem>) : LevelListItem
