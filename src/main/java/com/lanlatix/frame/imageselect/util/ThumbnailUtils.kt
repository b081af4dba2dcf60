/*
 * Grabs one frame from a video on a background dispatcher, saves it as a JPEG under
 * FilePath.imageProgressPath and returns the result as a Resource. The retriever is released
 * before encoding begins. Exceptions thrown while reading or writing become a Failure holding
 * CommonIOError.
 */
package com.lanlatix.frame.imageselect.util

import resource.Resource
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.CursorUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * Grabs a frame from the video at [path], saves it as a JPEG and returns the saved file's path.
 */
suspend fun getVideoThumbnail(path: String): Resource<String> {
    return withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val retriever = MediaMetadataRetriever()
        var frameAtTime: Bitmap? = null
        var cause: Exception? = null
        try {
            retriever.setDataSource(path)
            frameAtTime = retriever.getFrameAtTime()
        } catch (e: Exception) {
            cause = e
        } finally {
            try {
                retriever.release()
            } catch (ignored: RuntimeException) {
            }
        }
        // getFrameAtTime can return null without throwing, so a plain IOException is wrapped when
        // nothing was caught.
        if (frameAtTime == null) return@withContext Resource.Failure(CommonIOError(cause ?: IOException()))
        val bitmap = frameAtTime
        // The millisecond timestamp prefix gives each call its own file name.
        val newFile = File(FilePath.imageProgressPath, "${System.currentTimeMillis()}_video_thumbnail.jpg")
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(newFile)
            // Quality 100 is the top of compress's 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            return@withContext Resource.Success(newFile.absolutePath)
        } catch (e: Exception) {
            return@withContext Resource.Failure(CommonIOError(e))
        } finally {
            // Runs on both the success and the failure path. The bitmap's pixels are freed here,
            // so they cannot be used after return.
            CursorUtil.closeQuietly(out)
            bitmap.recycle()
        }
    }
}
