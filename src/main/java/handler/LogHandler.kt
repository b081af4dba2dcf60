/*
 * Handles "log" requests by writing the tag and message through AppLogger only when xlog is true;
 * the callback is never called.
 */
package handler

import callback.JsCallback
import log.AppLogger

class LogHandler : BridgeHandler<LogRes, Any> {
    override val type: String = "log"

    override fun handle(data: LogRes, callback: JsCallback<Any>?) {
        val tag = data.tag
        val msg = data.msg
        if (data.xlog) {
            AppLogger.xlog(tag, msg)
        }
    }
}
