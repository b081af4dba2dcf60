/*
 * Handles the onGameRecoverFail bridge call: it passes the failure data to onGameDataUpdate, then
 * answers the game.
 */
package com.lanlatix.weparty.zalvovo.method

import callback.JsCallback
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import game.callback.GameListener
import handler.BridgeHandler

class OnGameRecoverFailJsMethod(
    val listener: GameListener?,
) : BridgeHandler<GameRecoverFailData, Any> {
    val name = "onGameRecoverFail"
    override fun handle(data: GameRecoverFailData, callback: JsCallback<Any>?) {
        listener?.onGameDataUpdate(data)
        // Resolves with an empty object even when listener is null, so a supplied callback always
        // gets a reply.
        callback?.resolve(Any())
    }

    override val type: String get() {
        return name
    }
}
