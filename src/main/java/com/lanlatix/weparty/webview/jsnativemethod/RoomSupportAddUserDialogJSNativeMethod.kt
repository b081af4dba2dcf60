/*
 * Handles roomSupportAddUserDialog by opening the user-search dialog over the current foreground
 * activity with the page's user ids. When the dialog reports back, the page is told through a
 * native message.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.webview.WebViewController as WebViewScrollHost
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.webview.jsbridge.data.NativeMessageType
import com.lanlatix.weparty.search.RoomSupportAddUserDialog
import callback.JsCallback
import handler.BridgeHandler as JsNativeMethod
import message.NativeMessage

/**
 * 在房间内打开搜索好友界面
 *
 */
class RoomSupportAddUserDialogJSNativeMethod(private val webView: WebViewScrollHost) : JsNativeMethod<RoomSupportAddUserDialogData, RoomSupportAddUserDialogRes> {
    override val type: String = "roomSupportAddUserDialog"

    override fun handle(data: RoomSupportAddUserDialogData, callback: JsCallback<RoomSupportAddUserDialogRes>?) {
        val activity = AppUtil.currentActivity
        // The dialog needs a FragmentActivity's fragment manager, so any other activity, or none,
        // is a client error.
        if (activity !is FragmentActivity) {
            callback?.onError(JSResponse.JSError.CLIENT_ERROR)
        } else {
            // The call resolves true as soon as the dialog is requested, before the user acts on
            // it.
            callback?.resolve(RoomSupportAddUserDialogRes(true))
            RoomSupportAddUserDialog.show(activity.supportFragmentManager, "searchUsersDialog", data.userIds) {
                webView.getWebViewCallback()?.notifyNativeMessage(NativeMessage(NativeMessageType.MSG_ROOM_SUPPORT_ADD_USER.msgType, null))
            }
        }
    }
}
