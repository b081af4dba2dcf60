package com.lanlatix.weparty.webview.jsnativemethod

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.webview.WebViewScrollHost
import com.lanlatix.frame.webview.jsbridge.data.JSResponse
import com.lanlatix.frame.webview.jsbridge.data.NativeMessageType
import com.lanlatix.weparty.search.SearchViewModelProvider
import jscallback.JsCallback
import jsmessage.JsHandler
import jsmethod.JsNativeMethod

/**
 * 在房间内打开搜索好友界面
 *
 */
class RoomSupportAddUserDialogJSNativeMethod(private val webView: WebViewScrollHost) : JsNativeMethod<RoomSupportAddUserDialogData, RoomSupportAddUserDialogRes> {
    override val name: String = "roomSupportAddUserDialog"

    override fun handleMethodCall(data: RoomSupportAddUserDialogData, callback: JsCallback<RoomSupportAddUserDialogRes>?) {
        // Uses the current foreground activity rather than the web view's, and fails when that
        // activity cannot host fragments.
        val activity = AppUtil.getCurrentActivity()
        if (activity !is FragmentActivity) {
            callback?.onError(JSResponse.JSError.CLIENT_ERROR)
        } else {
            // Success is sent as soon as the dialog is requested. Completion arrives later as a
            // MSG_ROOM_SUPPORT_ADD_USER native message.
            callback?.onSuccess(RoomSupportAddUserDialogRes(true))
            SearchViewModelProvider.show(activity.supportFragmentManager, dialogTag = "searchUsersDialog", last24HourUserIds = data.userIds) {
                webView.webViewCallback?.notifyNativeMessage(JsHandler(NativeMessageType.MSG_ROOM_SUPPORT_ADD_USER.msgType, null))
            }
        }
    }
}
