/*
 * Suspend contract for saving a URL to a file path, reporting to a DownloadListener and returning
 * a Long result.
 */
package com.lanlatix.frame.download.downloader

import app.common.Result2

interface Downloader {

    suspend fun download(url: String, savePath: String, listener: DownloadListener): Result2<Long>
}
