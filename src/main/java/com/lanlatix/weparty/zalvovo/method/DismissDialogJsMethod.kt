/*
 * Handles the dismissDialog bridge call by passing the dialog id to the listener's onGameTick; the
 * callback is never resolved.
 */
package com.lanlatix.weparty.zalvovo.method

import callback.JsCallback
import game.callback.GameListener
import app.cocos.gameflow.DialogIdData
import handler.BridgeHandler

/**
 * 游戏关闭弹窗, 通知原生
 */
class DismissDialogJsMethod(val listener: GameListener?) : BridgeHandler<DialogIdData, Any> {

    val name = "dismissDialog"

    override fun handle(data: DialogIdData, callback: JsCallback<Any>?) {
        // Does nothing when listener is null.
        listener?.onGameTick(data.id)
    }

    override val type: String get() {
        return name
    }
}
