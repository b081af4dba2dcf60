/*
 * Handles the onGameEnd bridge call: it ignores the payload, calls the listener's onGameEnd and
 * never resolves the callback.
 */
package com.lanlatix.weparty.zalvovo.method

import callback.JsCallback
import game.callback.GameListener
import handler.BridgeHandler

class OnGameEndJsMethod(
    val listener: GameListener?,
) : BridgeHandler<Any, Any> {
    val name = "onGameEnd"
    override fun handle(data: Any, callback: JsCallback<Any>?) {
        listener?.onGameEnd()
    }

    override val type: String get() {
        return name
    }
}
