/*
 * Grabs one frame from a video on the WENEXT_THREAD_POOL dispatcher and saves it as a JPEG in
 * imageProgressPath, returning the saved path. The retriever and the output stream are released in
 * finally blocks. The bitmap is recycled once written, so callers get only the file path.
 */
package com.lanlatix.weparty.imageselect.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.file.FilePath.imageProgressPath
import com.lanlatix.frame.util.closeQuietly
import app.common.Result2
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

suspend fun getVideoThumbnail(path: String) : Result2<String> {
    return withContext(Dispatcher.WENEXT_THREAD_POOL) {
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        var error: Exception? = null
        try {
            retriever.setDataSource(path)
            bitmap = retriever.frameAtTime
        } catch (e: Exception) {
            error = e
        } finally {
            // Errors from release are ignored so they cannot replace the frame result.
            try {
                retriever.release()
            } catch (e: RuntimeException) {
            }
        }
        if (bitmap == null) {
            // A null frame with no recorded exception still fails, with a plain IOException as the
            // cause.
            return@withContext Result2.Failure(CommonIOError(error ?: IOException()))
        }
        val result = File(imageProgressPath, "${System.currentTimeMillis()}_video_thumbnail.jpg")
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(result)
            // Quality 100 writes the thumbnail at maximum JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            return@withContext Result2.Success(result.absolutePath)
        } catch (e: Exception) {
            return@withContext Result2.Failure(CommonIOError(e))
        } finally {
            fos.closeQuietly()
            // Recycling runs after both success and failure, since only the path leaves this
            // function.
            bitmap.recycle()
        }
    }
}
