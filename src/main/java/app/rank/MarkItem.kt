/*
 * Plain value holder of time type, type and rank, with data-class equality.
 */
package app.rank

data class MarkItem(
    val timeType: Int,
    val type: Int,
    val rank: Int
)
