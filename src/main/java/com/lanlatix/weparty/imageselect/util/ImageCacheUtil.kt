/*
 * Manages the three working directories used for clipped images and for image and video processing
 * output. One function empties all three, and the other sums their sizes.
 */
package com.lanlatix.weparty.imageselect.util

import com.lanlatix.frame.storage.file.FilePath.clipImagePath
import com.lanlatix.frame.storage.file.FilePath.imageProgressPath
import com.lanlatix.frame.storage.file.FilePath.videoProgressPath
import com.lanlatix.frame.util.getFolderSize
import com.lanlatix.frame.util.recreateDirectory
import java.io.File

fun clearCache() {
    recreateDirectory(clipImagePath)
    recreateDirectory(imageProgressPath)
    recreateDirectory(videoProgressPath)
}

fun calculateCacheSize(): Long {
    // A null directory path adds nothing to the total instead of failing.
    var size = clipImagePath?.let { getFolderSize(File(it)) } ?: 0L
    imageProgressPath?.let { size += getFolderSize(File(it)) }
    videoProgressPath?.let { size += getFolderSize(File(it)) }
    return size
}
