/*
 * Request for a rocket king board for a given date and RocketKingReqData. seqId defaults to the
 * time each instance is built.
 */
package rocket

import com.google.gson.annotations.SerializedName

data class GetRocketKingReq(
    @SerializedName("boardDate")
    val boardDate: String,
    @SerializedName("boardInfo")
    val boardInfo: RocketKingReqData,
    @SerializedName("seqId")
    val seqId: Long = System.currentTimeMillis()
)
