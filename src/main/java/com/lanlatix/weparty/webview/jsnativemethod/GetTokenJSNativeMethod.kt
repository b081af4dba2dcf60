/*
 * Bridge handler for getToken: it answers with the account module's current token under the JSON
 * key token.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.account.AccountModule
import handler.BridgeHandler as JsNativeMethod

/**
 * 获取当前登录用户的 token。
 */
class GetTokenJSNativeMethod : JsNativeMethod<Any, GetTokenRes> {
    override val type: String = "getToken"

    override fun handle(data: Any, callback: JsCallback<GetTokenRes>?) {
        // The token is passed through unchanged from AccountModule.getToken.
        callback?.resolve(GetTokenRes(AccountModule.getToken()))
    }
}

data class GetTokenRes(
    @SerializedName("token")
    val token: String,
)
