/*
 * Turns callback-style socket calls and thrown exceptions into coroutine suspensions.
 * awaitResponse enqueues a SocketCall and suspends until its callback supplies a Result2, and it
 * cancels the call if the coroutine is cancelled. suspendAndThrow always suspends, then resumes
 * with the exception from a task on the Default dispatcher.
 */
package com.lanlatix.frame.network.socket.util

import app.common.Result2
import app.network.socket.SocketCall
import app.network.socket.SocketCallback
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

/** Await for request to finish without blocking threads. */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun <T>awaitResponse(call: SocketCall<T>) = suspendCancellableCoroutine<Result2<out T>> { continuation ->
    // 协程结束时回调
    continuation.invokeOnCancellation { call.cancel() }
    // 执行CALL
    call.enqueue(object : SocketCallback<T> {
        override fun onResult(response: Result2<out T>) {
            // Resumes only while still active, so a callback after cancellation or completion
            // leaves the continuation untouched.
            if (continuation.isActive) continuation.resume(response)
        }
    })
}

// 挂起后在Default调度器上以异常恢复
internal suspend fun suspendAndThrow(e: Exception): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            continuation.intercepted().resumeWithException(e)
        }
        COROUTINE_SUSPENDED
    }
}
