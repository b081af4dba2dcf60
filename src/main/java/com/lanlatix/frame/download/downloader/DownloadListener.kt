/*
 * Download callbacks where onComplete and onError default to no-ops, so implementers must supply
 * only onProgress.
 */
package com.lanlatix.frame.download.downloader

import app.common.ApiError

interface DownloadListener {

    fun onProgress(progress: Int)

    fun onComplete() {}

    fun onError(error: ApiError) {}
}
