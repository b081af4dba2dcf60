/*
 * Downloads a video from a URL into a local file and reports the local path through LiveData.
 * downloadVideo launches a coroutine that suspends in downloadSuspend, which turns the callbacks
 * of enqueueDownload into a Resource result. enqueueDownload reuses a file already at the path
 * built from the URL, or else queues a Task whose DownloadTaskListener reports completion or
 * failure. A failed download is reported as a null path.
 */
package com.lanlatix.weparty.image.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.ext.urlFileSuffix
import resource.DownloadError
import resource.Resource
import androidx.lifecycle.LiveData
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.App
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import log.Logger

class VideoViewModel : BaseViewModel() {

    fun downloadVideo(url: String) : LiveData<String?> {
        // Each call gets its own LiveData, so an observer sees only the result of its own URL.
        val result = MutableEventLiveData<String?>()
        viewModelScope.launch {
            val resultLocal = downloadSuspend(url)
            val urlPath = when (resultLocal) {
                is Resource.Success -> resultLocal.value
                is Resource.Failure -> null
            }
            setLiveDataValue(result, urlPath)
        }
        return result
    }

    private suspend fun downloadSuspend(url: String): Resource<String> =
        suspendCancellableCoroutine { cont ->
            enqueueDownload(url, onSuccess = { path ->
                if (cont.isActive) cont.resume(Resource.Success(path))
            }, onFailure = { err ->
                if (cont.isActive) cont.resume(Resource.Failure(err))
            })
        }

    private fun enqueueDownload(
        url: String,
        onSuccess: ((String) -> Unit)?,
        onFailure: ((DownloadError) -> Unit)?
    ) {
        val localPath = buildLocalPath(url)
        // When the file already exists, onSuccess runs at once and no task is queued.
        if (FileUtils.fileExists(localPath)) {
            onSuccess?.invoke(localPath)
            return
        }
        // The task id is the same URL hash used in the file name, so one URL always maps to one id
        // and one path.
        val task = Task(JsonUtils.md5(url), url, localPath)
        task.listeners.addListener(DownloadTaskListener(onSuccess, localPath, onFailure))
        App.instance.getDownloadService().addTask(task)
    }

    // Local file is named by the URL hash and keeps the URL's extension.
    private fun buildLocalPath(url: String): String {
        val ext = url.urlFileSuffix()
        // A URL ending in "clip.mp4" gives the directory, the hash and ".mp4". A URL with no
        // suffix gives no trailing dot.
        return getDownloadDir() + JsonUtils.md5(url) + if (ext.isEmpty()) "" else ".$ext"
    }

    private fun getDownloadDir(): String {
        val path = FilePath.videoPath + File.separator
        // The directory is ensured on every path build, before any existence check or write.
        FileUtils.ensureDirectory(path)
        return path
    }

    class DownloadTaskListener(
        private val onSuccess: ((String) -> Unit)?,
        private val path: String,
        private val onFailure: ((DownloadError) -> Unit)?
    ) :
        TaskStateListener {
        override fun onTaskStart(task: Task) {
            super.onTaskStart(task)
        }

        override fun onTaskProgress(task: Task, progress: Int) {
            super.onTaskProgress(task, progress)
        }

        override fun onTaskComplete(task: Task) {
            super.onTaskComplete(task)
            // Reports the path fixed when the listener was built, not a value read from the task.
            onSuccess?.invoke(path)
        }

        override fun onTaskFailed(task: Task, error: ApiError) {
            super.onTaskFailed(task, error)
            // Errors that are not already a DownloadError are wrapped in one that carries their
            // msg, so onFailure always receives a DownloadError.
            onFailure?.invoke(error as? DownloadError ?: DownloadError(error.msg))
            Logger.d("tag_video_download", "addDownloadTask, task:$task, error:$error")
        }

    }

}
