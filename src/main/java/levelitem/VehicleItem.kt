package levelitem

/** A level's vehicle reward: the resource, its picture and name, how many and for how many days. */
data class VehicleItem(
    val level: Int,
    val id: Long,
    val url: String,
    val name: String,
    val num: Long,
    val days: Long,
    val isReceived: Boolean,
)
