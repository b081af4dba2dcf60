package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.weparty.room.RoomManager
import jscallback.JsCallback
import jsmethod.JsNativeMethod

class GetJoinedRoomIdJSNativeMethod : JsNativeMethod<Any, GetJoinedRoomIdRes> {

    override val name: String = "getJoinedRoomId"

    override fun handleMethodCall(data: Any, callback: JsCallback<GetJoinedRoomIdRes>?) {
        // When no room is joined, the page receives roomId 0 instead of null.
        callback?.onSuccess(GetJoinedRoomIdRes(RoomManager.getJoinedRoomId() ?: 0L))
    }

}
