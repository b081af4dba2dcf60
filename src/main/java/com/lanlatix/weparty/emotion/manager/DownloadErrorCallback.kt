/*
 * Resumes a waiting coroutine with Resource.Failure holding the download error; the isActive check
 * skips resuming a continuation already cancelled or resumed.
 */
package com.lanlatix.weparty.emotion.manager

import resource.DownloadError
import resource.Resource
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DownloadErrorCallback(
    private val continuation: CancellableContinuation<Resource<String>>
) : Function1<DownloadError, Unit> {
    override fun invoke(error: DownloadError) {
        if (continuation.isActive) {
            continuation.resume(Resource.Failure(error))
        }
    }
}
