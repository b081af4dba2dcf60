/*
 * Suspension state for doJoinRoom. When resumed, invokeSuspend stores the outcome and re-enters
 * doJoinRoom with a null first argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlatix.frame.room.controller.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class JoinRoomContinuation(
    private val controller: BaseJoinController<*>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    var stateL0: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The OR sets the top bit of label and keeps its lower bits unchanged.
        this.label = this.label or Integer.MIN_VALUE
        return controller.doJoinRoom(
            null,
            this
        )
    }
}
