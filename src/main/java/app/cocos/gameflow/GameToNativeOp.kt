/*
 * Pairs a required operation type with optional, mutable payload data, and Gson handles this class
 * through GameToNativeOpParser, which @JsonAdapter names.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpParser
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(GameToNativeOpParser::class)
class GameToNativeOp(
    @SerializedName("op")
    val op: GameToNativeOpType
) {
    /**
     * Stays null until something assigns it, so readers have to handle a missing payload.
     */
    @SerializedName("data")
    var data: GameToNativeOpData? = null
}
