/*
 * Writes Cocos game log messages to the app logger.
 */
package com.lanlatix.weparty.zalvovo.method

import log.Logger
import callback.JsCallback
import handler.BridgeHandler

class LogMethod : BridgeHandler<CocosLog, Any> {
    override val type: String
        get() = "log"

    override fun handle(data: CocosLog, callback: JsCallback<Any>?) {
        // Only an explicit true logs, so false or null xlog drops the message; null tag and msg
        // get defaults.
        if (data.xlog == true)
            Logger.log(data.tag?: "tag_cocos_game_log", data.msg?: "")
    }
}
