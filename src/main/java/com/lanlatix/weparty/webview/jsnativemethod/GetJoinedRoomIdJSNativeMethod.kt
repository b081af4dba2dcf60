/*
 * Answers the web page's getJoinedRoomId bridge call with the joined room id read from
 * RoomManager.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.weparty.room.RoomManager
import callback.JsCallback
import handler.BridgeHandler as JsNativeMethod

class GetJoinedRoomIdJSNativeMethod : JsNativeMethod<Any, GetJoinedRoomIdRes> {

    override val type: String = "getJoinedRoomId"

    override fun handle(data: Any, callback: JsCallback<GetJoinedRoomIdRes>?) {
        // A null room id is sent as 0L.
        callback?.resolve(GetJoinedRoomIdRes(RoomManager.getJoinedRoomId() ?: 0L))
    }

}
