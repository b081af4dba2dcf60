/*
 * Suspension state for doLeaveChannel. On resume, invokeSuspend records the outcome, sets the top
 * bit of label and re-enters doLeaveChannel with a null first argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlatix.frame.room.controller.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class LeaveChannelContinuation(
    private val controller: BaseJoinController<*>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    var stateL0: Any? = null
    var stateL1: Any? = null
    /**
     * This slot keeps a Long across a suspension, beside the two object slots.
     */
    var stateJ0: Long = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return controller.doLeaveChannel(
            null,
            this
        )
    }
}
