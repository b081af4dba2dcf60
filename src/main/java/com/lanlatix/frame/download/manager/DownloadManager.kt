/*
 * Downloads a URL into a directory under a file named by the URL's md5 hash plus its suffix, and
 * returns the saved path. downloadResource returns an existing file unless forced. Otherwise it
 * builds a Task, attaches a listener, hands the task to DownloadService and suspends until the
 * listener's complete or failed callback resumes it. getCachedPath applies the same naming rule
 * without downloading.
 */
package com.lanlatix.frame.download.manager

import app.common.ApiError
import app.common.AppConfig
import app.common.Result2
import app.download.listener.TaskListener
import com.lanlatix.frame.ext.urlFileSuffix
import log.Logger
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.download.DownloadService
import com.lanlatix.frame.download.task.ResType
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.util.ensureDirectoryByPath
import com.lanlatix.frame.util.fileExistsByPath
import com.lanlatix.frame.util.md5
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DownloadManager : ResourceDownloader {

    override suspend fun downloadResource(
        dir: String,
        url: String,
        priority: TaskPriority,
        resType: ResType,
        force: Boolean
    ): Result2<String> {
        // An empty URL fails at once with CommonDataNullError, before any directory is created.
        if (url.isEmpty()) return Result2.Failure(CommonDataNullError())
        val targetSavePath = buildFilePath(dir, url)

        // Without force, an existing file is returned and no task is made; with force a new
        // download is always queued.
        if (!force && fileExistsByPath(targetSavePath)) {
            return Result2.Success(targetSavePath)
        }

        // The isActive checks stop a late callback from resuming a cancelled continuation; no
        // cancellation handler is registered here.
        return suspendCancellableCoroutine<Result2<String>> { continuation ->
            addDownloadTask(
                savePath = targetSavePath,
                url = url,
                priority = priority,
                resType = resType,
                onSuccess = {
                    if (continuation.isActive) {
                        continuation.resume(Result2.Success(it))
                    }
                },
                onError = {
                    if (continuation.isActive) {
                        continuation.resume(Result2.Failure(it))
                    }
                },
            )
        }
    }

    /**
     * Shares buildFilePath with downloadResource so both agree on the file name, which also means
     * this lookup creates the directory.
     */
    override fun getCachedPath(dir: String, url: String): String? {
        val targetSavePath = buildFilePath(dir, url)
        return if (fileExistsByPath(targetSavePath)) targetSavePath else null
    }



    fun addDownloadTask(
        savePath: String,
        url: String,
        priority: TaskPriority,
        resType: ResType,
        onSuccess: ((String) -> Unit)?,
        onError: ((ApiError) -> Unit)?,
    ) {
        // The id is the URL's md5, so repeat calls for one URL make tasks with the same id; each
        // toSortKey call uses up one sequence value.
        val task = Task(
            id = url.md5(),
            path = url,
            savePath = savePath,
            priority = TaskPriority.toSortKey(priority),
            resType = resType
        )
        if (AppConfig.isDebug()) {
            // debug message is built but not logged
            "addDownloadResourceTask, start download, url:$url, task:$task"
        }

        // Registered before addTask, so events sent once the service runs the task reach the
        // callbacks.
        task.listeners.addObserver(object : TaskListener {

            override fun onTaskStart(task: Task) {
                super.onTaskStart(task)
            }

            override fun onTaskProgress(task: Task, progress: Int) {
                super.onTaskProgress(task, progress)
            }

            override fun onTaskFailed(task: Task, error: ApiError) {
                super.onTaskFailed(task, error)
                onError?.invoke(error)
                Logger.d("tag_download_resource", "addDownloadResourceTask, task:$task, error:$error")
            }

            // Reports the savePath captured from this call, not a value read back from the task.
            override fun onTaskComplete(task: Task) {
                super.onTaskComplete(task)
                onSuccess?.invoke(savePath)
                if (AppConfig.isDebug()) {
                    // debug message is built but not logged
                    "addDownloadResourceTask, download success, task:$task"
                }
            }
        })

        DownloadService.instance.addTask(task)
    }

    /**
     * Example: dir "cache" and a URL whose urlFileSuffix is "png" give "cache/" + md5 + ".png"
     * where the separator is a slash.
     */
    fun buildFilePath(dir: String, url: String): String {
        // A name without a dot keeps the dot, so the download's ".temp" file is not the saved file.
        return "${genSavePath(dir)}${url.md5()}.${url.urlFileSuffix()}"
    }

    /**
     * Appends File.separator and ensures the directory exists, so every buildFilePath call touches
     * the file system.
     */
    fun genSavePath(fileName: String): String {
        val path = fileName + File.separator
        ensureDirectoryByPath(path)
        return path
    }

}
