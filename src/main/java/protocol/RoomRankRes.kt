package protocol

import com.google.gson.annotations.SerializedName
import rankitem.RoomRankItem

/** A room board: the room's total, the room's value and rank among the rooms, and the contributors in order. */
data class RoomRankRes(
    @SerializedName("totalValue")
    val totalValue: Long = 0L,
    @SerializedName("myValue")
    val myValue: Long = 0L,
    @SerializedName("myRank")
    val myRank: Int = 0,
    @SerializedName("items")
    val items: List<RoomRankItem> = emptyList()
)
