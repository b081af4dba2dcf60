/*
 * Bridge handler for the "showDialog" action. It forwards each message's payload to the game
 * listener, and first attaches the current player info when the message is a game result.
 */
package game.uno.dialog

import callback.JsCallback
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.module.gamehub.uno.data.RenteToType
import game.callback.GameListener
import renteto.RenteToMessage
import handler.BridgeHandler

class ShowDialogAction(
    private val callback: GameListener?,
    private val getGamePlayerInfo:()-> Map<Long, GamePlayerInfo>
) : BridgeHandler<RenteToMessage, Any> {

    private val actionName = "showDialog"

    override val type: String
        get() = actionName

    override fun handle(data: RenteToMessage, jsCallback: JsCallback<Any>?) {
        // A message without a payload is dropped, so the listener is not called for it.
        val payload = data.payload ?: return
        if (data.type == RenteToType.GAME_RESULT) {
            data.payload?.players = getGamePlayerInfo()
        }
        callback?.onGameMessage(payload)
    }

}
