/*
 * Downloads effect videos to a local file chosen by URL and parses them into EffectInfo with size
 * and duration. Subclasses supply the download queue through addDownloadTask. downloadVideoEffect
 * turns the callback-based downloadEffect into a suspend call, and checkAndDownloadEffect delivers
 * its result as single-event live data. Checking, downloading and parsing all use getSavePath, so
 * they agree on one file per URL.
 */
package com.lanlatix.weparty.module.roomtask.viewmodel

import androidx.lifecycle.LiveData
import app.common.ApiError
import app.download.listener.TaskListener
import app.log.Logger2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.ext.urlFileSuffix
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.storage.file.videoPath
import com.lanlatix.frame.util.BitmapUtil
import com.lanlatix.frame.util.ensureDirectoryByPath
import com.lanlatix.frame.util.fileExistsByPath
import com.lanlatix.frame.util.md5
import com.tencent.qgame.animplayer.AnimConfigManager
import com.tencent.qgame.animplayer.file.FileContainer
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

abstract class VapcEffectViewModel : BaseViewModel() {

    /**
     * Returns true only when no file exists yet at the URL's save path. It never starts a
     * download.
     */
    suspend fun checkIfNeedDownload(url: String): Boolean {
        val localPath = getSavePath(url)
        return !fileExistsByPath(localPath)
    }

    /**
     * Each call creates new live data and hands it one value: the parsed effect, or null if the
     * download or the parse fails.
     */
    fun checkAndDownloadEffect(url: String): LiveData<EffectInfo?> {
        return SingleEventLiveData<EffectInfo?>().also { liveData ->
            scope.launch {
                val effect = downloadVideoEffect(url)
                send(liveData, effect)
            }
        }
    }

    /**
     * Reads only what is already on disk and returns null when the file is missing. It never
     * downloads.
     */
    suspend fun parseEffect(url: String): EffectInfo? {
        val localPath = getSavePath(url)
        return parseLocalEffect(url, localPath)
    }

    suspend fun downloadVideoEffect(url: String): EffectInfo? {
        val localPath = getSavePath(url)
        // The isActive checks stop a callback that arrives after cancellation or after a resume
        // from resuming the continuation a second time.
        return suspendCancellableCoroutine { continuation ->
            downloadEffect(
                url,
                localPath,
                {
                    // Parsing suspends, so the success callback launches on scope before it
                    // resumes the waiting coroutine.
                    scope.launch {
                        val info = parseLocalEffect(url, it)
                        if (continuation.isActive) {
                            continuation.resume(info)
                        }
                    }
                },
                {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            )
        }
    }

    /**
     * Runs on the worker pool. Any Throwable while probing the file is logged and becomes null, so
     * callers never see an exception from this step.
     */
    private suspend fun parseLocalEffect(url: String, localPath: String): EffectInfo? {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            if (!fileExistsByPath(localPath)) {
                Logger2.w("EffectViewModel", "parseEffect return, for localPath isn't exists.")
                return@withContext null
            }
            var effectInfo: EffectInfo? = null
            try {
                val duration = BitmapUtil.getVideoDuration(localPath)
                val parsedConfig = AnimConfigManager.parseVapc(FileContainer(File(localPath)))
                val pair = BitmapUtil.getVideoSize(localPath)
                // Config dimensions win over frame size. If parseVapc gives a width of 750 and the
                // video reports 1500, width is 750. If parseVapc returns null, both values come
                // from getVideoSize.
                val videoWidth = parsedConfig?.width ?: pair.first
                val videoHeight = parsedConfig?.height ?: pair.second
                effectInfo = EffectInfo(
                    remoteUrl = url,
                    localPath = localPath,
                    width = videoWidth,
                    height = videoHeight,
                    durationMillis = duration
                )
            } catch (e: Throwable) {
                Logger2.w("EffectViewModel", "parseEffect return, for parseEffect fail, ${e.message}.")
            }
            effectInfo
        }
    }

    /**
     * Implementations must queue the task. The listener attached in downloadEffect reports the
     * outcome back.
     */
    abstract fun addDownloadTask(task: Task)

    private fun downloadEffect(url: String, local: String, success: ((String) -> Unit)?, failure: ((ApiError) -> Unit)?) {
        // A file that already exists counts as success at once and on the calling thread, with no
        // task created.
        if (fileExistsByPath(local)) {
            success?.invoke(local)
            return
        }
        // The task id is md5(url), the same hash used in the file name, so repeated requests for
        // one URL share an id.
        val id = md5(url)
        val task = Task(id, url, local)
        task.listeners.add(object : TaskListener {
            override fun onTaskFailed(task: Task, error: ApiError) {
                super.onTaskFailed(task, error)
                failure?.invoke(error)
                Logger2.e("EffectViewModel", "addDownloadTask, task:$task, error:$error")
            }

            override fun onTaskComplete(task: Task) {
                super.onTaskComplete(task)
                success?.invoke(local)
            }
        })
        addDownloadTask(task)
    }

    companion object {
        /**
         * Ensures the video directory exists on the pool on every call, then returns its path with
         * a trailing separator.
         */
        private suspend fun getSaveDir(): String {
            val parentDir = videoPath + File.separator
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                ensureDirectoryByPath(parentDir)
            }
            return parentDir
        }

        suspend fun getSavePath(url: String): String {
            // The file name is md5(url) plus the suffix of the last path segment, so a URL ending in
            // "gift.mp4" maps to "<md5>.mp4" and the same URL always reuses the same file. Query and
            // fragment are left out; a last segment without a dot gives no suffix.
            val suffix = url.urlFileSuffix()
            return getSaveDir() + md5(url) + if (suffix.isEmpty()) "" else ".$suffix"
        }
    }
}
