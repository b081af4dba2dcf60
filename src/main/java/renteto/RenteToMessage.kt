package renteto

import app.cocos.gameflow.GamePlayersData
import com.lanlatix.weparty.module.gamehub.uno.data.RenteToParser
import com.lanlatix.weparty.module.gamehub.uno.data.RenteToType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson reads this type through RenteToParser; dialogId defaults to 0, payload to null.
 */
@JsonAdapter(RenteToParser::class)
class RenteToMessage(
    @SerializedName("type")
    val type: RenteToType
) {
    @SerializedName("id")
    var dialogId: Long = 0

    @SerializedName("data")
    var payload: GamePlayersData? = null
}
