/*
 * Exposes the app's storage directories as lazily computed absolute paths, each worked out once
 * per process on first read. The four base paths come from the Application held by AppUtil. The
 * public ones use app-specific external storage and fall back to the matching private directory.
 * Each named subdirectory goes through StorageDir, which appends the folder name under a base path
 * and creates it through FileUtils before returning it. mediaPath chains the log directory to a
 * fixed fallback under filesDir, so it is never null.
 */
package com.lanlatix.frame.storage.file

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import java.io.File

/**
 * 允许操作的目录在如下文档目录下
 *
 * [FilePath.getPrivateFilesPath]，例如 /data/user/0/包名/files/
 *
 * [FilePath.getPrivateCachePath]，例如 /data/user/0/包名/cache/
 *
 * [FilePath.getPublicFilesPath]，例如 /storage/emulated/0/Android/data/包名/files/
 *
 * [FilePath.getPublicCachePath]，例如 /storage/emulated/0/Android/data/包名/cache/
 *
 * [FilePath.getMediaPath]，例如 /data/user/0/包名/files/xlog/
 */
object FilePath {

    /**
     * /data/user/0/包名/files/
     */
    val privateFilesPath: String by lazy { AppUtil.application.filesDir.absolutePath }

    /**
     * /data/user/0/包名/cache/
     */
    val privateCachePath: String by lazy { AppUtil.application.cacheDir.absolutePath }

    /**
     * /storage/emulated/0/Android/data/包名/files/
     * App卸载时会自动删除该目录. 外部存储不可用时使用私有文件目录.
     */
    val publicFilesPath: String by lazy {
        // The external directory is only requested when FileUtils reports external storage as
        // usable; otherwise the private files directory is used.
        if (FileUtils.isExternalStorageUsable) {
            // Passing null asks Android for the root of the app-specific external files directory
            // rather than a typed subfolder; the platform can still return null here, which the
            // elvis below also turns into the private path.
            AppUtil.application.getExternalFilesDir(null)?.absolutePath
        } else {
            // A null from either branch falls through to privateFilesPath, so this property is
            // never null.
            null
        } ?: privateFilesPath
    }

    /**
     * /storage/emulated/0/Android/data/包名/cache/
     * App卸载时会自动删除该目录. 外部存储不可用时使用私有缓存目录.
     */
    val publicCachePath: String by lazy {
        // Same pattern as publicFilesPath, but the fallback is the private cache directory.
        if (FileUtils.isExternalStorageUsable) {
            AppUtil.application.externalCacheDir?.absolutePath
        } else {
            // A null from either branch falls through to privateCachePath, so this property is
            // never null.
            null
        } ?: privateCachePath
    }

    /**
     * 私有下载文件目录(礼物文件夹)
     */
    val giftPath: String? by lazy { StorageDir("gift", privateFilesPath).resolve() }

    /**
     * 图片文件夹目录
     */
    val imagePath: String? by lazy { StorageDir("image", publicFilesPath).resolve() }

    /**
     * 临时图片目录
     */
    val tempImagePath: String? by lazy { StorageDir("temp", privateFilesPath).resolve() }

    /**
     * 剪辑图片保存目录
     */
    val clipImagePath: String? by lazy { StorageDir("clip_image", publicFilesPath).resolve() }

    /**
     * 拍照图片保存目录
     */
    val takePhotoImagePath: String? by lazy { StorageDir("take_photo", publicFilesPath).resolve() }

    /**
     * sharedPreferences存储目录
     */
    val spPath: String? by lazy { StorageDir("sp", privateFilesPath).resolve() }

    /**
     * Release日志保存目录
     */
    val releaseXlogPath: String? by lazy { StorageDir("xlog", privateFilesPath).resolve() }

    /**
     * 当获取不到日志目录的时候使用该目录作为备用保存路径
     */
    val backupXlogPath: String by lazy {
        "${AppUtil.application.filesDir}${File.separator}xlog"
    }

    /**
     * 日志zip保存目录
     */
    val xlogZipPath: String? by lazy { StorageDir("xlogz", publicFilesPath).resolve() }

    /**
     * 表情保存目录
     */
    val emotionPath: String? by lazy { StorageDir("emotion", publicFilesPath).resolve() }

    /**
     * 分享图片保存目录
     */
    val shareImagePath: String? by lazy { StorageDir("share_image", publicFilesPath).resolve() }

    /**
     * 音乐文件保存目录
     */
    val musicPath: String? by lazy { StorageDir("music", publicFilesPath).resolve() }

    /**
     * 媒体文件保存目录。如果日志目录为null，则使用备用日志目录
     */
    val mediaPath: String by lazy { releaseXlogPath ?: backupXlogPath }

    /**
     * 图片进度保存位置
     */
    val imageProgressPath: String? by lazy { StorageDir("image_progress", publicFilesPath).resolve() }

    /**
     * 视频进度保存位置
     */
    val videoProgressPath: String? by lazy { StorageDir("video_progress", publicFilesPath).resolve() }

    /**
     * 主题保存目录
     */
    val themePath: String? by lazy { StorageDir("theme", publicFilesPath).resolve() }

    /**
     * 文件保存目录
     */
    val filePath: String? by lazy { StorageDir("file", publicFilesPath).resolve() }

    /**
     * 皮肤保存目录
     */
    val skinPath: String? by lazy { StorageDir("skin", publicFilesPath).resolve() }

    /**
     * 座驾保存目录
     */
    val carPath: String? by lazy { StorageDir("car", publicFilesPath).resolve() }

    /**
     * 视频保存目录
     */
    val videoPath: String? by lazy { StorageDir("video", publicFilesPath).resolve() }

    /**
     * 网页保存目录
     */
    val webPath: String? by lazy { StorageDir("web", publicFilesPath).resolve() }

    /**
     * 活动保存目录
     */
    val activityPath: String? by lazy { StorageDir("activity", publicFilesPath).resolve() }

    /**
     * 火箭保存目录
     */
    val rocketPath: String? by lazy { StorageDir("rocket", publicFilesPath).resolve() }

    /**
     * 等级保存目录
     */
    val levelPath: String? by lazy { StorageDir("level", publicFilesPath).resolve() }

    /**
     * 声音保存目录
     */
    val audioPath: String? by lazy { StorageDir("audio", publicFilesPath).resolve() }

    /**
     * 子目录，resolve() 返回以分隔符结尾的路径，目录无法使用时返回 null
     */
    private class StorageDir(private val path: String, private val parentPath: String?) {

        private var cachedPath: String? = null

        /**
         * Builds the full directory path, makes sure the directory exists, and returns it with a
         * trailing separator.
         */
        fun resolve(): String? {
            val cached = cachedPath
            if (!cached.isNullOrEmpty()) {
                return cached
            }
            // Example: parentPath "/data/user/0/pkg/files" and path "gift" give
            // "/data/user/0/pkg/files/gift/"; File.absolutePath has no trailing separator, so only
            // one is inserted.
            val dir = buildString {
                // With a null or empty parent the result is just "name/", a path relative to the
                // process working directory.
                if (!parentPath.isNullOrEmpty()) {
                    append(parentPath).append(File.separator)
                }
                append(path).append(File.separator)
            }
            // Returns null when FileUtils.ensureDirectory reports failure. Because the caller is a
            // lazy delegate, that null is stored and not retried for the rest of the process, so
            // each nullable path property must be null-checked on every use.
            return if (FileUtils.ensureDirectory(dir)) dir else null
        }
    }
}
