/*
 * Runs media compression on the WENEXT_THREAD_POOL dispatcher and reports the output path and its
 * dimensions as a Result2. An image passes through two processors in turn, each taking and
 * returning a file path, and the intermediate file is deleted afterwards. A video is inspected
 * with MediaMetadataRetriever. Files at or below minSizeKB, and files with no readable bitrate,
 * come back unchanged. Any other video is re-encoded once, at half size and half bitrate, into
 * videoProgressPath.
 */
package com.lanlatix.weparty.imageselect.util

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.file.FilePath.videoProgressPath
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.BitmapUtil
import com.lanlatix.frame.util.deletePath
import com.lanlatix.frame.util.getFileSizeKb
import com.lanlatix.weparty.imageselect.processor.MaxSizeProcessor
import com.lanlatix.weparty.imageselect.processor.TargetSizeProcessor
import app.common.ApiError
import app.common.Result2
import log.AppLogger
import video.BasePreviewAdapter
import kotlinx.coroutines.withContext
import java.io.File

suspend fun compressImage(path: String, reqWidth: Int, reqHeight: Int, maxSizeKB: Int, minQuality: Int): Result2<CompressResult> =
    withContext(Dispatcher.WENEXT_THREAD_POOL)  {
        // The first processor's output feeds the second; when it returns a path different from the
        // input, that path is an intermediate file owned by this function.
        val scaledPath = MaxSizeProcessor(reqWidth, reqHeight).process(path)
        val compressedPath = TargetSizeProcessor(maxSizeKB, minQuality).process(scaledPath)
        // Only the intermediate is deleted, so the caller's source file is not removed when the
        // first processor returns the input path unchanged.
        if (path != scaledPath) {
            deletePath(scaledPath)
        }
        // Dimensions are read back from the final file rather than taken from the requested width
        // and height.
        val size = BitmapUtil.getImageSize(compressedPath)
        Result2.Success(CompressResult(compressedPath, size.first, size.second))
    }

suspend fun compressVideo(path: String, minSizeKB: Int) : Result2<CompressResult> =
    withContext(Dispatcher.WENEXT_THREAD_POOL) {
        // Zero marks a dimension not yet read; the catch block relies on this to choose between
        // failure and returning the original file.
        var originWidth = 0
        var originHeight = 0
        val mmr = MediaMetadataRetriever()
        try {
            val file = File(path)
            mmr.setDataSource(AppUtil.instance.appContext, Uri.fromFile(file))
            // A missing key leaves the width at zero, and a non-numeric value throws into the
            // catch block; both end in failure because the width is still unset.
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.let { originWidth = Integer.parseInt(it) }
            if (originWidth <= 0) {
                AppLogger.e("tag_compress", "compressVideo, originWidth <= 0, path:$path")
                return@withContext Result2.Failure(ApiError())
            }
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.let { originHeight = Integer.parseInt(it) }
            if (originHeight <= 0) {
                AppLogger.e("tag_compress", "compressVideo, originHeight <= 0, path:$path")
                return@withContext Result2.Failure(ApiError())
            }
            val originSize = getFileSizeKb(file)
            // Example: with minSizeKB 1024, an 800 KB file is returned as is, with its original
            // dimensions.
            if (originSize <= minSizeKB) {
                return@withContext Result2.Success(CompressResult(path, originWidth, originHeight))
            }

            // 按照码率进行二分压缩
            var originBitrate = 0
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.let { originBitrate = Integer.parseInt(it) }
            // Without a bitrate there is nothing to halve, so the original is returned as a
            // success, not a failure.
            if (originBitrate <= 0) {
                AppLogger.e("tag_compress", "compressVideo, bitrate <= 0, path:$path")
                return@withContext Result2.Success(CompressResult(path, originWidth, originHeight))
            }
            // The timestamped name keeps repeated calls apart, and the file lands in a directory
            // that clearCache wipes.
            val targetPath = File(videoProgressPath, "${System.currentTimeMillis()}_compress.mp4").absolutePath
            BasePreviewAdapter.getInstance(AppUtil.instance.appContext)
                .setSource(path)
                .setOutput(targetPath)
                .setWidth(originWidth / 2).setHeight(originHeight / 2)
                .setBitrate(originBitrate / 2)
                .start()

            // The reported size is the halved request, not a value read back from the output file.
            return@withContext Result2.Success(CompressResult(targetPath, originWidth / 2, originHeight / 2))
        } catch (e: Exception) {
            AppLogger.e("tag_compress", "compressVideo, e:$e, path:$path")
            // Once both dimensions are known, any later error, such as one from the encoder,
            // becomes a success that returns the original file.
            return@withContext if (originWidth <= 0 || originHeight <= 0) Result2.Failure(CommonIOError(e))
            else Result2.Success(CompressResult(path, originWidth, originHeight))
        } finally {
            // Frees the retriever's native resources on every path.
            try {
                mmr.release()
            } catch (e: Exception) {
                AppLogger.e("tag_compress", "compressVideo, release e:$e, path:$path")
            }
        }
    }
