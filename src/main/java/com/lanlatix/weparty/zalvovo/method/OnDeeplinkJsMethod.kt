/*
 * Handles the onDeeplink bridge call by opening the received deeplink from the current top
 * activity.
 */
package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.frame.util.AppUtil
import callback.JsCallback
import handler.BridgeHandler
import image.util.open

class OnDeeplinkJsMethod : BridgeHandler<DeeplinkData, Any> {
    val name = "onDeeplink"
    override fun handle(data: DeeplinkData, callback: JsCallback<Any>?) {
        // With no top activity the link is dropped; the callback is never resolved.
        AppUtil.getTopActivity()?.let {
            open(it, data.deeplink)
        }
    }

    override val type: String get() {
        return name
    }
}
