/*
 * Provides lazily computed directory paths for app storage: one base files directory, chosen once,
 * and several named subfolders created beneath it through DirectoryPath. Each path is worked out
 * on first read and kept afterwards. A subfolder path stays null if its directory could not be
 * created.
 */
package com.lanlatix.frame.storage.file

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.isExternalStorageUsable

/**
 * 公共文件路径
 */
@get:JvmName("publicFilesPathValue")
private val publicFilesPath by lazy {
    // Falls back to the internal filesDir when getExternalFilesDir returns null, even though
    // storage reports usable.
    if (isExternalStorageUsable) {
        //外部存储可用时优先使用外部Files文件目录
        AppUtil.appContext.getExternalFilesDir(null)?.absolutePath
            ?: AppUtil.appContext.filesDir.absolutePath
    } else {
        //外部存储不可用时只能使用私有目录
        AppUtil.appContext.filesDir.absolutePath
    }
}

fun getPublicFilesPath() = publicFilesPath

/**
 * 默认sp文件路径
 */
@get:JvmName("defaultSpPathValue")
private val defaultSpPath by lazy {
    // Unlike the other folders, the sp folder always sits under the internal filesDir, whatever
    // the external storage state.
    DirectoryPath("sp", AppUtil.appContext.filesDir.absolutePath).resolvePath()
}

fun getDefaultSpPath() = defaultSpPath

/**
 * 图片进度文件夹路径
 */
@get:JvmName("imageProgressPathValue")
private val imageProgressPath by lazy {
    DirectoryPath("image_progress", getPublicFilesDir()).resolvePath()
}

fun getImageProgressPath() = imageProgressPath

@get:JvmName("videoProgressPathValue")
private val videoProgressPath by lazy {
    DirectoryPath("video_progress", getPublicFilesDir()).resolvePath()
}

fun getVideoProgressPath() = videoProgressPath

@get:JvmName("clipImagePathValue")
private val clipImagePath by lazy {
    DirectoryPath("clip_image", getPublicFilesDir()).resolvePath()
}

fun getClipImagePath() = clipImagePath

val takePhotoImagePath by lazy {
    DirectoryPath("take_photo", getPublicFilesDir()).resolvePath()
}

@get:JvmName("videoPathValue")
private val videoPath by lazy {
    DirectoryPath("video", getPublicFilesDir()).resolvePath()
}

fun getVideoPath() = videoPath

fun getPublicFilesDir(): String = getPublicFilesPath()
