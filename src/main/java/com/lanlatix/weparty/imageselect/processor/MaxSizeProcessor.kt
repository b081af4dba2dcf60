/*
 * Shrinks an image that exceeds a width or height limit and writes the scaled copy as a new JPEG
 * with a random UUID name in the image-progress directory. Images already within both limits, and
 * those whose bitmap fails to load, keep their original path.
 */
package com.lanlatix.weparty.imageselect.processor

import com.lanlatix.frame.storage.file.FilePath.imageProgressPath
import com.lanlatix.frame.util.BitmapUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume

class MaxSizeProcessor(
    val maxWidth: Int,
    val maxHeight: Int,
    val maxSide: Int = 1024
) : ImageProcessor() {

    override suspend fun process(path: String): String {
        return suspendCancellableCoroutine {
            val size = BitmapUtil.getImageSize(path)
            // The path is built even when no scaling happens, and then nothing is written to it.
            val targetPath = File(imageProgressPath, "${UUID.randomUUID()}.jpg").absolutePath
            // Only scale down when the image exceeds the allowed width or height
            val resultPath = if (size.first > maxWidth || size.second > maxHeight) {
                // For example, a 2000x1000 image with maxWidth 1080 and maxHeight 1920 is too
                // wide, so it is scaled; maxSide, 1024 by default, is passed to the loader as
                // well.
                val bitmap = BitmapUtil.loadScaledBitmap(path, maxWidth, maxHeight, maxSide)
                if (bitmap != null) {
                    BitmapUtil.saveAsJpeg(bitmap, targetPath)
                    targetPath
                } else {
                    path
                }
            } else {
                path
            }
            // All work runs synchronously inside the block, and the isActive check skips resuming
            // a continuation that was cancelled.
            if (it.isActive) {
                it.resume(resultPath)
            }
        }
    }
}
