/*
 * Dialog message from the game, which Gson handles through RalsatraDialogParser. The type is fixed
 * at construction, while the id and player data are mutable and start as 0 and null.
 */
package app.state

import app.cocos.gameflow.GamePlayersData
import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraDialogParser
import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraDialogType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * 游戏弹窗消息
 */
@JsonAdapter(RalsatraDialogParser::class)
class RalsatraDialogMessage(
    @SerializedName("type")
    val type: RalsatraDialogType
) {

    /**
     * Mapped to JSON "id" and remains 0 unless it is assigned.
     */
    @SerializedName("id")
    var dialogId: Long = 0

    /**
     * Mapped to JSON "data" and remains null unless it is assigned.
     */
    @SerializedName("data")
    var dialogData: GamePlayersData? = null
}
