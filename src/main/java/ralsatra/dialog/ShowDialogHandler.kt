/*
 * Bridge handler for "showDialog" that forwards a dialog's data to the host listener and adds
 * player info to game results first.
 */
package ralsatra.dialog

import app.state.RalsatraDialogMessage
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraDialogType
import game.callback.GameListener
import callback.JsCallback
import handler.BridgeHandler

class ShowDialogHandler(val host:GameListener?, val getGamePlayerInfo: ()->Map<Long, GamePlayerInfo>) : BridgeHandler<RalsatraDialogMessage, Any> {
    /**
     * The getter returns actionName, so type and actionName always match.
     */
    override val type: String
        get() = actionName

    val actionName = "showDialog"
    override fun handle(data: RalsatraDialogMessage, callback: JsCallback<Any>?) {
        // A message without dialogData is dropped, and the callback is never invoked.
        val dialogData = data.dialogData ?: return
        // For GAME_RESULT, players is replaced with a fresh map from the supplier before
        // forwarding.
        if (data.type == RalsatraDialogType.GAME_RESULT) {
            data.dialogData?.players = getGamePlayerInfo()
        }
        // If host is null, the message is silently discarded.
        host?.onGameMessage(dialogData)
    }
}
