/*
 * Defines the app's storage directories, each as an absolute path string computed lazily on first
 * access. Four base roots come from the application context: the private files and cache
 * directories, and public external versions of them that fall back to the private ones. Most named
 * folders go through DirPath.resolve, which joins a root and a folder name and checks the
 * directory, so their values are nullable and callers must handle null. A few backup paths are
 * plain strings built on filesDir with no directory check. AppUtil.appContext must be set before
 * any value here is first read.
 */
package com.lanlatix.weparty.storage.file

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ensureDirectoryByPath
import com.lanlatix.frame.util.isExternalStorageUsable
import java.io.File

/**
 * 所有存储路径在这里面定义
 *
 */
object FilePath {
    // 私有files目录
    val privateFilesPath by lazy {
        AppUtil.appContext.filesDir.absolutePath
    }

    // 私有cache目录
    val privateCachePath by lazy {
        AppUtil.appContext.cacheDir.absolutePath
    }

    // 公用sd files 目录
    val publicFilesPath by lazy {
        if (isExternalStorageUsable) {
            // getExternalFilesDir can return null even when the storage check passes, so the elvis
            // operator falls back to the private files root.
            AppUtil.appContext.getExternalFilesDir(null)?.absolutePath ?: privateFilesPath
        } else {
            privateFilesPath
        }
    }

    // 公用sd cache 目录
    val publicCachePath by lazy {
        if (isExternalStorageUsable) {
            // externalCacheDir is nullable too, and the private cache root replaces it in that
            // case.
            AppUtil.appContext.externalCacheDir?.absolutePath ?: privateCachePath
        } else {
            privateCachePath
        }
    }

    // 礼物文件路径
    val giftPath by lazy { DirPath("gift", privateFilesPath).resolve() }

    // 图片路径
    val imagePath by lazy { DirPath("image", publicFilesPath).resolve() }

    // 临时图片缓存
    val tempImagePath by lazy { DirPath("temp", privateFilesPath).resolve() }

    // 剪裁后的图片缓存
    val clipImagePath by lazy { DirPath("clip_image", publicFilesPath).resolve() }

    // 拍照图片缓存
    val takePhotoImagePath by lazy { DirPath("take_photo", publicFilesPath).resolve() }

    // sp 存储路径
    val spPath by lazy { DirPath("sp", privateFilesPath).resolve() }

    // 日志的存储路径
    val releaseXlogPath by lazy { DirPath("xlog", privateFilesPath).resolve() }

    // 备份存储路径
    val backupXlogPath by lazy {
        // This uses the same folder name under filesDir as releaseXlogPath, but it has no trailing
        // separator and is never checked or created, so it is never null and the folder may not
        // exist yet.
        AppUtil.appContext.filesDir.toString() + File.separator + "xlog"
    }

    // 日志压缩后路径
    val xlogZipPath by lazy { DirPath("xlogz", publicFilesPath).resolve() }

    // 下载表情包的路径
    val emotionPath by lazy {
        DirPath("emotion", publicFilesPath).resolve()
    }

    // 分享的图片
    val shareImagePath by lazy { DirPath("share_image", publicFilesPath).resolve() }

    // 音乐路径
    val musicPath by lazy { DirPath("music", publicFilesPath).resolve() }

    // 日志路径，releaseXlogPath 不可用时使用备份路径
    val logPath by lazy { releaseXlogPath ?: backupXlogPath }
    /**
     * This is a plain string like the backup paths, so whoever writes here must create the
     * directory first.
     */
    val logCachePath by lazy {
        AppUtil.appContext.filesDir.toString() + File.separator + "xlog-cache"
    }

    // 上传图片的路径
    val imageProgressPath by lazy { DirPath("image_progress", publicFilesPath).resolve() }

    // 上传视频的路径
    val videoProgressPath by lazy { DirPath("video_progress", publicFilesPath).resolve() }

    // 下载主题包的路径
    val themePath by lazy {
        DirPath("theme", publicFilesPath).resolve()
    }

    // 下载图片之类的通用文件路径
    val filePath by lazy {
        DirPath("file", publicFilesPath).resolve()
    }

    // 皮肤路径
    val skinPath by lazy {
        DirPath("skin", publicFilesPath).resolve()
    }

    // 座驾路径
    val carPath by lazy {
        DirPath("car", publicFilesPath).resolve()
    }

    // 视频路径
    val videoPath by lazy { DirPath("video", publicFilesPath).resolve() }

    // Web路径
    val webPath by lazy { DirPath("web", publicFilesPath).resolve() }

    // 活动路径
    val activityPath by lazy { DirPath("activity", publicFilesPath).resolve() }

    // 火箭路径
    val rocketPath by lazy { DirPath("rocket", publicFilesPath).resolve() }

    // 等级路径
    val levelPath by lazy {  DirPath("level", publicFilesPath).resolve() }

    // 语音文件
    val audioPath by lazy { DirPath("audio", publicFilesPath).resolve() }

    // 录音文件
    val recordPath by lazy { DirPath("record", publicFilesPath).resolve() }

    // 本地H5路径
    val offlineH5 by lazy { DirPath("offline_h5", publicFilesPath).resolve() }

    // C/P 路径
    val cpPath by lazy { DirPath("cp", publicFilesPath).resolve() }

    // 家族路径
    val familyPath by lazy { DirPath("family", publicFilesPath).resolve() }

    // 婚礼路径
    val weddingPath by lazy { DirPath("wedding", publicFilesPath).resolve() }

    // http缓存路径
    val httpCachePath by lazy {
        // This sits under the cache root, so Android may delete its contents when storage runs
        // low.
        DirPath("http_cache", privateCachePath).resolve()
    }

    // 特效路径
    val effectPath by lazy {
        DirPath("effect", privateCachePath).resolve()
    }

    /**
     * This sits under filesDir rather than the cache root like effectPath, is not checked, and is
     * never null.
     */
    val backupEffectPath by lazy {
        AppUtil.appContext.filesDir.toString() + File.separator + "effect"
    }

    val tcMediaXLog by lazy {
        DirPath("TCMediaXLog", publicFilesPath).resolve()
    }

    val gameHubPath by lazy {
        DirPath("game_hub", publicFilesPath).resolve()
    }

    /**
     * Game skin folders use the private files root, so they stay inside app-private storage even
     * when external storage is usable.
     */
    val gameSkinPath by lazy {
        DirPath("game_skin", privateFilesPath).resolve()
    }

    val defaultGameSkinPath by lazy {
        DirPath("default_game_skin", privateFilesPath).resolve()
    }

    val virtualAppConfigPath by lazy {
        DirPath("virtualAppConfigPath", privateFilesPath).resolve()
    }

    // 标签的目录
    val labelPath by lazy {
        // This is under the private cache root, so it is never placed on external storage.
        DirPath("label", privateCachePath).resolve()
    }

    /**
     * path is the folder name and parentDir is the root it is joined under; with a null or empty
     * parentDir the result is relative.
     */
    class DirPath(private val path: String, private val parentDir: String?) {
        private var fixedPath: String? = null

        // 目录创建失败时返回 null
        fun resolve(): String? {
            if (!fixedPath.isNullOrEmpty()) {
                return fixedPath
            }
            // For example, parentDir "/x/files" and path "gift" give "/x/files/gift/", with a
            // trailing separator that callers can append file names to directly.
            return buildString {
                // With a null or empty root no prefix is written, so "gift" becomes just "gift/".
                if (!parentDir.isNullOrEmpty()) {
                    append(parentDir).append(File.separator)
                }
                append(path).append(File.separator)
            }.run {
                if (ensureDirectoryByPath(this)) this else null
            }
        }
    }
}
