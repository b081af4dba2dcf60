/*
 * Bridge handler for getUserInfo: it answers with the profile module's current user mapped to JSON
 * fields. When there is no current user, it reports CLIENT_ERROR instead.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.webview.WebViewController as WebViewScrollHost
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import handler.BridgeHandler as JsNativeMethod

/**
 * 获取当前登录用户的资料；未登录时回 CLIENT_ERROR。
 */
class GetUserInfoJSNativeMethod(private val webView: WebViewScrollHost) : JsNativeMethod<Any, GetUserInfoRes> {
    override val type: String = "getUserInfo"

    override fun handle(data: Any, callback: JsCallback<GetUserInfoRes>?) {
        val user = ProfileModule.getCurrentUserInfo()
        // With no current user, onError is the only reply; resolve is never reached for this call.
        if (user == null) {
            callback?.onError(JSResponse.JSError.CLIENT_ERROR)
            return
        }
        // The page sees shortId under sid and url under avatar. A null country becomes an empty
        // string, so every field is present.
        callback?.resolve(GetUserInfoRes(user.uid, user.shortId, user.name, user.url, user.gender, user.country ?: ""))
    }
}

data class GetUserInfoRes(
    @SerializedName("uid") val uid: Long,
    @SerializedName("sid") val sid: Long,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("gender") val gender: Int,
    @SerializedName("country") val country: String,
)
