/*
 * Turns a success callback's path string into resuming a suspended coroutine with Result2.Success.
 */
package com.lanlatix.weparty.gift.manager

import app.common.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class GiftEffectResumeSuccess(private val continuation: CancellableContinuation<Result2<String>>) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        // Resumes only while the continuation is still active.
        if (continuation.isActive) {
            continuation.resume(Result2.Success(p1))
        }
    }
}
