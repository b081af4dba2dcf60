/*
 * Recompresses an image toward a target width and height into a new UUID-named JPEG in the
 * image-progress directory. It returns that path on success and the input path when
 * compressImageFile reports failure.
 */
package com.lanlatix.weparty.imageselect.processor

import com.lanlatix.frame.storage.file.FilePath.imageProgressPath
import com.lanlatix.frame.util.BitmapUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume

class TargetSizeProcessor(val targetWidth: Int, val targetHeight: Int) : ImageProcessor() {

    override suspend fun process(path: String): String {
        return suspendCancellableCoroutine {
            val targetPath = File(imageProgressPath, "${UUID.randomUUID()}.jpg").absolutePath
            val result = BitmapUtil.compressImageFile(path, targetPath, targetWidth, targetHeight)
            if (result) {
                // Both branches check isActive, so a cancelled continuation is not resumed.
                if (it.isActive) {
                    it.resume(targetPath)
                }
            } else {
                if (it.isActive) {
                    it.resume(path)
                }
            }
        }
    }
}
