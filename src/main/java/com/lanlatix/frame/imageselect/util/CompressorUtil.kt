/*
 * Two suspending helpers run on the pool dispatcher and return a Resource holding an output path
 * and its width and height. compressImage passes the file through ImageResizer and then
 * ImageCompressor, deletes the intermediate file, and reads the final dimensions. compressVideo
 * reads width, height and bitrate. It returns the original file when the video is small enough,
 * the API level is below 21, or the bitrate is unknown. Otherwise it writes a new mp4 at half the
 * resolution and half the bitrate.
 */
package com.lanlatix.frame.imageselect.util

import resource.DownloadError
import resource.Resource
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.imageselect.processor.TargetSizeProcessor as ImageCompressor
import com.lanlatix.weparty.imageselect.processor.MaxSizeProcessor as ImageResizer
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.hw.videoprocessor.VideoProcessor
import java.io.File
import kotlinx.coroutines.withContext
import logging.Logger

private const val TAG = "tag_compress"

suspend fun compressImage(
    path: String, reqWidth: Int, reqHeight: Int, maxSizeKB: Int, minQuality: Int,
): Resource<CompressResult> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
    val resizer = ImageResizer(reqWidth, reqHeight)
    val resizePath = resizer.process(path)
    val compressor = ImageCompressor(maxSizeKB, minQuality)
    val compressPath = compressor.process(resizePath)
    // Remove the intermediate resized file
    if (path != resizePath) {
        FileUtils.deleteRecursively(resizePath)
    }
    // Sizes are read from the final file; first is passed as width and second as height.
    val compressSize = MediaUtils.getImageSize(compressPath)
    Resource.Success(CompressResult(compressPath, compressSize.first, compressSize.second))
}

suspend fun compressVideo(path: String, minSizeKB: Int)
        : Resource<CompressResult> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
    // These stay 0 until metadata is read, and the catch block uses them to choose a fallback or a
    // failure.
    var originWidth = 0
    var originHeight = 0
    val mmr = MediaMetadataRetriever()
    try {
        val originFile = File(path)
        mmr.setDataSource(AppUtil.context, Uri.fromFile(originFile))
        // A missing key gives 0 and a failed result. A non-numeric value throws, and because width
        // is still 0 the catch block returns Failure.
        originWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
        if (originWidth <= 0) {
            Logger.e(TAG, "compressVideo, originWidth <= 0, path:$path")
            return@withContext Resource.Failure(DownloadError())
        }
        originHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
        if (originHeight <= 0) {
            Logger.e(TAG, "compressVideo, originHeight <= 0, path:$path")
            return@withContext Resource.Failure(DownloadError())
        }
        val originFileSizeKB = FileUtils.getFileSizeKb(originFile)
        // For example, with minSizeKB 1024, an 800 KB file is returned as is.
        if (originFileSizeKB <= minSizeKB) {
            return@withContext Resource.Success(CompressResult(path, originWidth, originHeight))
        }
        if (Build.VERSION.SDK_INT<21){
            return@withContext Resource.Success(CompressResult(path,originWidth,originHeight))
        }
        val frameBitRate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt() ?: 0
        if (frameBitRate <= 0) {
            Logger.e(TAG, "compressVideo, bitrate <= 0, path:$path")
            return@withContext Resource.Success(CompressResult(path,originWidth,originHeight))
        }
        // Current millis in the name keeps each output file distinct.
        val pathDir = File(
            FilePath.videoPath,
            "${System.currentTimeMillis()}_compress.mp4"
        ).absolutePath

        // Halve the resolution and the bitrate
        val compressWidth = originWidth/2
        // Integer division truncates, so 1920x1081 at 4000000 becomes 960x540 at 2000000.
        val compressHeight = originHeight/2

        val compressBitrate = frameBitRate/2

        VideoProcessor.processor(AppUtil.context)
            .input(path)
            .output(pathDir)
            .outWidth(compressWidth)
            .outHeight(compressHeight)
            .bitrate(compressBitrate)
            .process()

        return@withContext Resource.Success(CompressResult(pathDir,compressWidth,compressHeight))
    } catch (e: Exception) {
        Logger.e(TAG, "compressVideo, e:$e, path:$path")
        // Once both dimensions are known, an error in the later steps falls back to the untouched
        // original.
        if (originWidth > 0 && originHeight > 0) {
            return@withContext Resource.Success(CompressResult(path, originWidth, originHeight))
        }
        Resource.Failure(CommonIOError(e))
    } finally {
        try {
            // A failure here is only logged and does not change the returned result.
            mmr.release()
        } catch (e: Exception) {
            Logger.e(TAG, "compressVideo, release e:$e, path:$path")
        }
    }
}
