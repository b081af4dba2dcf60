/*
 * Gson model of a board's range, type and time codes, each defaulting to zero.
 */
package app.rank

import com.google.gson.annotations.SerializedName

data class BoardInfo(
    @SerializedName("range")
    val range: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("time")
    val time: Int = 0
) {
    companion object
}
