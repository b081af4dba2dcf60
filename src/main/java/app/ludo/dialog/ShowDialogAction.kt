/*
 * Handles showDialog bridge messages by forwarding the dialog payload to the game listener, first
 * filling in the players from the supplied lookup when the dialog is a game result.
 */
package app.ludo.dialog

import app.game.LudoDialog
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoDialogType
import callback.JsCallback
import game.callback.GameListener
import handler.BridgeHandler

internal class ShowDialogAction(
    private val dispatcher: GameListener?,
    private val getGamePlayerInfo: () -> Map<Long, GamePlayerInfo>?
) : BridgeHandler<LudoDialog, Any> {

    override val type: String = "showDialog"

    override fun handle(data: LudoDialog, callback: JsCallback<Any>?) {
        // If the payload is null, handling stops and the listener is never notified.
        val playersData = data.data ?: return

        if (data.type == LudoDialogType.GAME_RESULT) {
            // This writes into the same object held by playersData, so the dispatched payload
            // includes the looked-up players.
            data.data?.players = getGamePlayerInfo()
        }

        dispatcher?.onGameMessage(playersData)
    }
}
