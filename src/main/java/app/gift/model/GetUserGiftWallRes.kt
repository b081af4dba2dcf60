/*
 * Gson-mapped response with a Long seqId and a list of UserGiftInfo entries.
 */
package app.gift.model

import com.google.gson.annotations.SerializedName

data class GetUserGiftWallRes(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("userGiftWall")
    val userGiftWall: List<UserGiftInfo>
)
