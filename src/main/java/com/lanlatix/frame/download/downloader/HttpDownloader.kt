/*
 * Downloads a URL over HTTP into a file on a coroutine thread pool and reports percentage progress
 * to a DownloadListener. download makes a blocking GET, rejects unsuccessful responses and missing
 * bodies, then streams the body to savePath in 4 KB chunks. When the body reports no length,
 * download calls requestContentLength, which issues a HEAD request. Each failure maps to its own
 * ApiError type from the constant package.
 */
package com.lanlatix.frame.download.downloader

import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.constant.DownloadHttpFailureError
import com.lanlatix.frame.download.constant.DownloadHttpReadStreamError
import com.lanlatix.frame.download.constant.DownloadHttpResponseBodyNullError
import com.lanlatix.frame.download.constant.DownloadHttpResponseNoSuccessError
import com.lanlatix.frame.util.IoUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpDownloader(private val httpClient: OkHttpClient): Downloader {

    /**
     * Every failure calls l.onError once and returns Failure with the same error. onComplete runs
     * only after the file is written and flushed. Success carries remoteFileSize, or the count of
     * bytes read when the size is unknown.
     */
    override suspend fun download(url: String, savePath: String, l: DownloadListener): Result2<Long> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val request = Request.Builder().url(url).build()
        // execute blocks the calling thread, which is why the whole body runs inside withContext
        // on the pool; only IOException is caught here.
        val response = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            val err = DownloadHttpFailureError(e)
            l.onError(err)
            return@withContext Result2.Failure(err)
        }
        if (!response.isSuccessful) {
            val err = DownloadHttpResponseNoSuccessError(response.code)
            // The response is closed before returning so its connection is released; the null-body
            // branch below does the same.
            response.close()
            l.onError(err)
            return@withContext Result2.Failure(err)
        }

        val body = response.body
        if (body == null) {
            val err = DownloadHttpResponseBodyNullError()
            response.close()
            l.onError(err)
            return@withContext Result2.Failure(err)
        }

        val buffer = ByteArray(4096)
        var bytesRead: Int
        var totalBytes = 0L
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        // Stays 0 until the body or the HEAD request reports a size; any value at or below 0 means
        // the size is unknown.
        var remoteFileSize: Long = 0
        try {
            inputStream = body.byteStream()
            outputStream = FileOutputStream(File(savePath))
            remoteFileSize = body.contentLength()
            // Body doesn't report its size: ask the server with a separate request
            if (remoteFileSize <= 0L) {
                // An IOException from this HEAD call lands in the catch below and is reported as a
                // read-stream error.
                remoteFileSize = requestContentLength(url)
            }
            while ((inputStream.read(buffer).also { bytesRead = it }) > 0) {
                outputStream.write(buffer, 0, bytesRead)
                totalBytes += bytesRead
                // 计算进度
                if (remoteFileSize > 0L) {
                    // Multiplying before dividing keeps integer precision: 2048 of 8192 bytes
                    // gives 204800 / 8192 = 25.
                    val progress = (100 * totalBytes / remoteFileSize).toInt()
                    l.onProgress(progress)
                }
            }
            outputStream.flush()
            // When the size is still unknown, the bytes actually written become the result, so
            // Success still carries a length.
            if (remoteFileSize <= 0L) remoteFileSize = totalBytes
        } catch (e: Exception) {
            val err = DownloadHttpReadStreamError(e)
            l.onError(err)
            return@withContext Result2.Failure(err)
        } finally {
            // Both streams are closed before onComplete or the failure return; either may still be
            // null if opening failed.
            IoUtils.closeQuietly(inputStream)
            IoUtils.closeQuietly(outputStream)
        }
        l.onComplete()
        Result2.Success(remoteFileSize)
    }

    fun requestContentLength(url: String): Long {
        val request = Request.Builder()
            .url(url)
            .head()
            .header("Accept-Encoding", "identity")
            .build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return -1
            return response.header("Content-Length")?.toLongOrNull() ?: -1
        }
    }
}
