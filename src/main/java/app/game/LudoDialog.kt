/*
 * Gson hands all conversion of this model to LudoDialogParser through @JsonAdapter. The type is
 * fixed at construction, while id and data are mutable and start as 0 and null.
 */
package app.game

import app.cocos.gameflow.GamePlayersData
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoDialogParser
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoDialogType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(LudoDialogParser::class)
class LudoDialog(
    @SerializedName("type")
    val type: LudoDialogType
) {
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("data")
    var data: GamePlayersData? = null
}
