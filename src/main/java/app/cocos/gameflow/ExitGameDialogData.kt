/*
 * Exit-game dialog payload that adds a game record string to the inherited id and players.
 */
package app.cocos.gameflow

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ExitGameDialogData(
    @SerializedName("game_record") var gameRecord: String
) : GamePlayersData() {

    /**
     * The output lists only gameRecord and leaves out the inherited id and players.
     */
    override fun toString(): String {
        return "ExitGameDialogData(gameRecord='$gameRecord')"
    }
}
