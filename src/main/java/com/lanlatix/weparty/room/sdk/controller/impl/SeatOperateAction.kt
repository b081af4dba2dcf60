/*
 * Captures a seat operation's kind, mic index, user id and request result, then wraps them in a
 * SeatOperation. That SeatOperation is dispatched to whichever listener the action is invoked
 * with, so the same captured result can be handed to several listeners.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import resource.Resource
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.sdk.data.MicIndex
import app.socket.ApiResponse
import roomdata.SeatOperation
import seatlistener.SeatEventListener

private class SeatOperateAction(
    private val operate: MicOperate,
    private val index: MicIndex,
    private val uid: Long,
    private val result: Resource<ApiResponse<Any?>>
) : (SeatEventListener) -> Unit {
    override fun invoke(listener: SeatEventListener) {
        listener.dispatch(SeatOperation(operate, index, uid, result))
    }
}
