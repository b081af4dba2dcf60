package protocol

import com.google.gson.annotations.SerializedName

/** A board read: the board, the day key (yyyyMMdd) of the window it falls in, and whether to bypass caches. */
data class BoardRequest(
    @SerializedName("query")
    val query: BoardQuery,
    @SerializedName("page")
    val page: String? = null,
    @SerializedName("refresh")
    val refresh: Boolean = false
)
