/*
 * Answers onGetAppEnv with isDebug set to the negation of isNativeEnabled(), resolved
 * synchronously.
 */
package com.lanlatix.weparty.zalvovo.method

import callback.JsCallback
import app.common.AppConfig
import handler.BridgeHandler

class OnGetAppEnvJsMethod() : BridgeHandler<Any, EnvInfo> {

    val name = "onGetAppEnv"

    override val type: String get() = name

    override fun handle(data: Any, callback: JsCallback<EnvInfo>?) {
        // When native is enabled, isDebug is false; when it is disabled, isDebug is true.
        callback?.resolve(EnvInfo(!AppConfig.isNativeEnabled()))
    }
}
