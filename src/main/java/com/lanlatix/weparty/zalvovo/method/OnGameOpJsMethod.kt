/*
 * Handles the onGameOp bridge call by forwarding the op's inner data to the listener's
 * onNativeOperation.
 */
package com.lanlatix.weparty.zalvovo.method

import callback.JsCallback
import game.callback.GameListener
import app.cocos.gameflow.GameToNativeOp
import handler.BridgeHandler

class OnGameOpJsMethod(
    val listener: GameListener?,
) : BridgeHandler<GameToNativeOp, Any> {
    val name = "onGameOp"
    override fun handle(data: GameToNativeOp, callback: JsCallback<Any>?) {
        // If data is null or listener is null, nothing is forwarded; the callback is never
        // resolved.
        data.data?.let {
            listener?.onNativeOperation(it)
        }
    }

    override val type: String get() {
        return name
    }
}
