/*
 * Runs block through suspendCancellableCoroutine inside withTimeout, returning the resumed value
 * or throwing TimeoutCancellationException once millis elapse.
 */
package com.lanlatix.frame.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * 使用suspendCancellableCoroutine的调用，带超时控制
 */
suspend fun <T> suspendCoroutineWithTimeout(millis: Long, block: (Continuation<T>) -> Unit): T {
    // The holder carries the resumed value out of the withTimeout lambda to the caller.
    val finalValue = Ref.ObjectRef<T>()
    withTimeout(millis) { finalValue.element = suspendCancellableCoroutine(block) }
    return finalValue.element as T
}
