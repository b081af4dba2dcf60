/*
 * Passes node visibility changes to the game host and acknowledges the JS call.
 */
package com.lanlatix.weparty.zalvovo.method

import app.cocos.gameflow.OnNodeVisibleChangedData
import callback.JsCallback
import game.callback.GameListener
import handler.BridgeHandler

class NodeVisibleChangedMethod(private val gameHost: GameListener?) : BridgeHandler<OnNodeVisibleChangedData, Any> {
    override val type: String
        get() = "onNodeVisibleChanged"

    override fun handle(data: OnNodeVisibleChangedData, callback: JsCallback<Any>?) {
        gameHost?.onGameEvent(data)
        // Resolves even when gameHost is null, so the page gets an answer with or without a host.
        callback?.resolve(Any())
    }
}
