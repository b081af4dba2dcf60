/*
 * Answers the onGetGameView bridge call by asking the game host for Cocos window view data and
 * returning it to JavaScript. The init hook runs only after that data has been delivered.
 */
package com.lanlatix.weparty.zalvovo.method

import app.cocos.gameflow.CocosWindowViewData
import callback.JsCallback
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import game.callback.GameListener
import handler.BridgeHandler

class GetGameViewMethod(private val gameHost: GameListener?, private val onGameInit: () -> Unit) : BridgeHandler<Any, CocosWindowViewData> {

    override val type: String
        get() = "onGetGameView"

    override fun handle(data: Any, callback: JsCallback<CocosWindowViewData>?) {
        gameHost?.onGameStateUpdate(object : GameCallback<CocosWindowViewData> {
            override fun onSuccess(data: CocosWindowViewData) {
                callback?.resolve(data)
                // Runs after resolve, so the page holds its view data before init work starts. An
                // error skips it and reports CLIENT_ERROR whatever the code was, and a null host
                // leaves the callback unanswered.
                onGameInit()
            }

            override fun onError(code: Int) {
                callback?.onError(JSResponse.JSError.CLIENT_ERROR)
            }
        })
    }
}
