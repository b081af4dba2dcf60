/*
 * Resumes a waiting coroutine with Resource.Success carrying the downloaded path, but only while
 * its continuation is still active.
 */
package com.lanlatix.weparty.emotion.manager

import resource.Resource
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DownloadSuccessCallback(
    private val continuation: CancellableContinuation<Resource<String>>
) : Function1<String, Unit> {
    override fun invoke(path: String) {
        if (continuation.isActive) {
            continuation.resume(Resource.Success(path))
        }
    }
}
