/*
 * Downloads effect videos to a cache file named from the URL's MD5 and parses them into
 * EffectState values with size and duration. getSavePath is the shared key: parseEffect,
 * checkIfNeedDownload and downloadVideoEffect all map a URL to the same file, so an existing file
 * is reused rather than fetched again. Subclasses supply addDownloadTask, which receives each Task
 * already carrying an EffectDownloadListener. downloadVideoEffect wraps that callback flow in a
 * suspension and returns null on download error or failed parsing.
 */
package com.lanlatix.weparty.roomtask.viewmodel

import com.lanlatix.frame.ext.urlFileSuffix
import resource.DownloadError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.tencent.qgame.animplayer.AnimConfigManager
import com.tencent.qgame.animplayer.file.FileContainer
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import log.Logger

abstract class VapcEffectViewModel : BaseViewModel() {

    companion object {
        /**
         * Returns the video directory with a trailing separator, creating it on the thread pool
         * first so callers can write into it directly.
         */
        private suspend fun getSaveDir(): String {
            return "${FilePath.videoPath}${File.separator}".also { path ->
                withContext(Dispatcher.WENEXT_THREAD_POOL) {
                    FileUtils.ensureDirectory(path)
                }
            }
        }

        suspend fun getSavePath(url: String): String {
            val saveDir = getSaveDir()
            // The MD5 of the whole URL names the file, so a given URL always maps to the same
            // path, while URLs differing only in their query map to different files.
            val fileRelativePath = JsonUtils.md5(url)
            // The suffix is whatever follows the last dot, e.g. ".../gift.mp4" gives "<md5>.mp4".
            // Only the last path segment is used, without query or fragment; no dot there means no suffix.
            val suffix = url.urlFileSuffix()
            return saveDir + if (suffix.isEmpty()) fileRelativePath else "$fileRelativePath.$suffix"
        }
    }

    // 解析特效
    suspend fun parseEffect(url: String): EffectState? = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val localPath = getSavePath(url)
        parseLocalEffect(url, localPath)
    }

    // 是否需要下载
    suspend fun checkIfNeedDownload(url: String) = !FileUtils.fileExists(getSavePath(url))

    fun downloadEffect(url: String, localPath: String, onSuccess: ((localPath: String) -> Unit)? = null, onError: ((DownloadError) -> Unit)? = null) {
        // An existing file counts as already downloaded: onSuccess fires at once on the caller's
        // thread and no task is created.
        if (FileUtils.fileExists(localPath)) {
            onSuccess?.invoke(localPath)
            return
        }
        val name = JsonUtils.md5(url)
        val task = Task(name, url, localPath).apply {
            listeners.addListener(EffectDownloadListener(onSuccess, localPath, onError))
        }
        addDownloadTask(task)
    }

    // 下载特效文件
    suspend fun downloadVideoEffect(url: String): EffectState? {
        val localPath = getSavePath(url)
        // Each callback resumes only while the coroutine is active, which skips a resume after
        // cancellation. Parsing on success runs on whatever thread delivers the listener callback.
        return suspendCancellableCoroutine { cont ->
            downloadEffect(url, localPath, onSuccess = {
                if (cont.isActive) {
                    cont.resume(parseLocalEffect(url, it))
                }
            }, onError = {
                if (cont.isActive) {
                    cont.resume(null)
                }
            })
        }
    }

    // 解析特效
    fun parseLocalEffect(url: String, localPath: String): EffectState? {
        if (!FileUtils.fileExists(localPath)) {
            Logger.w("EffectViewModel", "parseEffect return, for localPath isn't exists.")
            return null
        }
        var effectState: EffectState? = null
        try {
            val duration = MediaUtils.getVideoDuration(localPath)
            // Width and height from the VAPC config take priority, and the video's own size is
            // used when parseVapc returns null. Anything these calls throw is logged, and the
            // method returns null.
            val animConfig = AnimConfigManager.parseVapc(FileContainer(File(localPath)))
            val videoSize = MediaUtils.getVideoSize(localPath)
            effectState = EffectState(
                id = url, path = localPath,
                width = animConfig?.width ?: videoSize.first,
                height = animConfig?.height ?: videoSize.second,
                duration = duration
            )
        } catch (e: Throwable) {
            Logger.w("EffectViewModel", "parseEffect return, for parseEffect fail, ${e.message}.")
        }
        return effectState
    }

    abstract fun addDownloadTask(task: Task)
}
