/*
 * Implements OssUrlFetcher by delegating to the image-selection compression helpers. Each
 * successful result is reduced to its output path, and failures pass through unchanged.
 */
package com.lanlatix.weparty.oss

import com.lanlatix.frame.oss.OssUrlFetcher
import com.lanlatix.weparty.imageselect.util.compressImage
import com.lanlatix.weparty.imageselect.util.compressVideo
import app.common.Result2

class OssCompressor : OssUrlFetcher {

    companion object {}

    override suspend fun compressVideo(path: String): Result2<String?> {
        // Calls the imported top-level compressVideo, which is chosen by its two-argument
        // signature rather than this one-argument override, with a fixed second argument.
        return when (val result = compressVideo(path, 400)) {
            is Result2.Success -> {
                Result2.Success(result.data.path)
            }

            is Result2.Failure -> {
                result
            }
        }
    }

    override suspend fun compressImage(path: String): Result2<String?> {
        // Calls the imported top-level compressImage with fixed numeric arguments. The wrapped
        // result is unpacked below exactly as for video.
        return when (val result = compressImage(path, 1080, 2340, 1000, 50)) {
            is Result2.Success -> {
                Result2.Success(result.data.path)
            }

            is Result2.Failure -> {
                result
            }
        }
    }

}
