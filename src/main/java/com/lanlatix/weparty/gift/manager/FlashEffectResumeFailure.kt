/*
 * Turns a download-failure callback into resuming a suspended coroutine with a Result2.Failure
 * that carries the DownloadError.
 */
package com.lanlatix.weparty.gift.manager

import resource.DownloadError
import app.common.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FlashEffectResumeFailure(private val continuation: CancellableContinuation<Result2<String>>) :
    (DownloadError) -> Unit {
    override fun invoke(p1: DownloadError) {
        // Skips the resume once the continuation is cancelled or already completed.
        if (continuation.isActive) {
            continuation.resume(Result2.Failure(p1))
        }
    }
}
