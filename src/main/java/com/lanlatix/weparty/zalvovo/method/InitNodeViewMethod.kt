/*
 * Forwards onInitNodeView payloads to the game host's onGameOperation.
 */
package com.lanlatix.weparty.zalvovo.method

import app.cocos.gameflow.InitNodeViewData
import callback.JsCallback
import game.callback.GameListener
import handler.BridgeHandler

class InitNodeViewMethod(private val gameHost: GameListener?) : BridgeHandler<InitNodeViewData, Any> {
    override val type: String
        get() = "onInitNodeView"

    override fun handle(data: InitNodeViewData, callback: JsCallback<Any>?) {
        // The JS callback is never resolved or rejected here, and a null host drops the data.
        gameHost?.onGameOperation(data)
    }
}
