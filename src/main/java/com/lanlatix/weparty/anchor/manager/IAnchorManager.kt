package com.lanlatix.weparty.anchor.manager

import anchorlistener.AnchorMessageListener
import app.live.message.AnchorMessage
import app.socket.ApiResponse
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import resource.Resource

/** The anchor messages of the user (AnchorManager): fetched, offered one at a time to listeners, replied to. */
interface IAnchorManager {
    suspend fun fetchAnchorMessages(): Resource<List<AnchorMessage>>

    fun addListener(listener: AnchorMessageListener)

    fun removeListener(listener: AnchorMessageListener)

    suspend fun replyAnchorMessage(id: Long, type: Int, code: AnchorMessageReplyCode): Resource<ApiResponse<Any>>

    fun clear()
}
