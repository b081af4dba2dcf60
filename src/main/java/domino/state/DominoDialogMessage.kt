/*
 * Domino dialog payload whose type is fixed when it is built, while id and player data are set
 * afterwards.
 */
package domino.state

import app.cocos.gameflow.GamePlayersData
import com.lanlatix.weparty.module.gamehub.domino.data.DominoDialogParser
import com.lanlatix.weparty.module.gamehub.domino.data.DominoDialogType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(DominoDialogParser::class)
class DominoDialogMessage(
    @SerializedName("type")
    val type: DominoDialogType
){
    /**
     * These stay 0 and null until assigned, because the constructor sets only type.
     */
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("data")
    var data: GamePlayersData? = null

}
