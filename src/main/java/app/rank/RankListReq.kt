/*
 * Gson request body selecting a board by BoardInfo, time string, optional date and seqId, which
 * defaults to 0.
 */
package app.rank

import com.google.gson.annotations.SerializedName

data class RankListReq(
    @SerializedName("boardInfo")
    val boardInfo: BoardInfo?,
    @SerializedName("boardTime")
    val boardTime: String,
    @SerializedName("boardDate")
    val boardDate: String?,
    @SerializedName("seqId")
    val seqId: Long = 0L,
)
