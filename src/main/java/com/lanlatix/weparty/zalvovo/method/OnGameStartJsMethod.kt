/*
 * Handles the onGameStart bridge call: it ignores the payload, calls the listener's onGameStart
 * and never resolves the callback.
 */
package com.lanlatix.weparty.zalvovo.method

import callback.JsCallback
import game.callback.GameListener
import handler.BridgeHandler

class OnGameStartJsMethod(
    val listener: GameListener?,
) : BridgeHandler<Any, Any> {
    val name = "onGameStart"
    override fun handle(data: Any, callback: JsCallback<Any>?) {
        listener?.onGameStart()
    }

    override val type: String get() {
        return name
    }
}
