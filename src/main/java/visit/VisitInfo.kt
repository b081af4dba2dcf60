/*
 * Gson model of visit data: a total count, a new count, and a flag for whether to show the red
 * dot.
 */
package visit

data class VisitInfo(
    @com.google.gson.annotations.SerializedName("count")
    val count: Int,
    @com.google.gson.annotations.SerializedName("newCount")
    private val newCount: Int,
    @com.google.gson.annotations.SerializedName("showRed")
    val showRed: Boolean
)
