/*
 * Unlike the other models here, it has no JsonAdapter and uses Gson's default.
 */
package app.room.model

import com.google.gson.annotations.SerializedName

data class RoomUsedCoin(
    @SerializedName("roomSpendCoinLimit") var roomSpendCoinLimit: Long,
    @SerializedName("showText") var showText: Boolean,
)
