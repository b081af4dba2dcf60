/*
 * Downloads effect resources into a local directory and reports where each file was saved. The
 * file name is the MD5 of the URL plus the URL's suffix, so a file that already exists is returned
 * without downloading it again. Download-service callbacks are turned into a suspending call,
 * downloadEffect. The downloadResource overloads run that call in viewModelScope and post one
 * result through SingleEventLiveData. A failed download yields null, or "" inside
 * EffectSaveResource.
 */
package com.lanlatix.weparty.effect

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.common.ApiError
import app.download.listener.TaskListener
import com.lanlatix.frame.ext.urlFileSuffix
import log.AppLogger
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.ensureDirectoryByPath
import com.lanlatix.frame.util.fileExistsByPath
import com.lanlatix.frame.util.md5
import com.lanlatix.weparty.App
import com.lanlatix.weparty.storage.file.FilePath
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class EffectViewModel : BaseViewModel() {

    companion object {

        suspend fun getSaveDir(): String {
            // effectPath is used unless it is null, in which case backupEffectPath is used. The
            // trailing separator lets callers append a file name directly.
            val effectDir = (FilePath.effectPath ?: FilePath.backupEffectPath) + File.separator
            // The directory is ensured on every call, off the caller's thread.
            withContext(Dispatcher.WENEXT_THREAD_POOL){
                ensureDirectoryByPath(effectDir)
            }
            return effectDir
        }

        suspend fun getSavePath(url: String): String {
            val fileName = url.md5()
            // The suffix is what follows the last "." of the last path segment, so "a/b.svga" and
            // "b.svga?v=2" give "svga"; a last segment with no "." gives no suffix.
            val suffix = url.urlFileSuffix()
            // A URL ending in "a.svga" maps to "<dir>/<md5>.svga", and one with no suffix maps to
            // "<dir>/<md5>". The same URL always yields the same path, which is what the existence
            // checks depend on.
            val path = getSaveDir() + if (suffix.isEmpty()) fileName else "${fileName}.${suffix}"
            return path
        }
    }

    fun downloadResource(url: String, priority: TaskPriority): LiveData<String?> {
        val liveData = SingleEventLiveData<String?>()
        // If viewModelScope is cancelled before the download finishes, nothing is posted.
        viewModelScope.launch {
            val filePath = downloadEffect(url, priority)
            liveData.send(filePath)
        }
        return liveData
    }
    
    fun addDownloadTask(url: String, savePath: String, priority: TaskPriority, onSuccess: ((String) -> Unit)?, onError: ((ApiError) -> Unit)?) {
        // An existing file is reported at once, on the calling thread, and no task is created.
        if (savePath.fileExistsByPath()) {
            onSuccess?.invoke(savePath)
            return
        }
        // The task id is the same MD5 used for the file name. The priority is converted into the
        // service's sort key.
        val task = Task(url.md5(), url, savePath, TaskPriority.toSortKey(priority)).apply {
            listeners.add(object : TaskListener {
                override fun onTaskComplete(task: Task) {
                    super.onTaskComplete(task)
    
                    // Success reports the savePath passed in, not a path taken from the task.
                    onSuccess?.invoke(savePath)
                }
    
                override fun onTaskFailed(task: Task, error: ApiError) {
                    super.onTaskFailed(task, error)
    
                    onError?.invoke(error)
    
                    AppLogger.log("EffectViewModel", "addDownloadTask, task:" + task + ", error:" + error)
                }
            })
        }
        enqueueTask(task)
    }
    
    suspend fun downloadEffect(url: String, priority: TaskPriority): String? {
        val savePath = getSavePath(url)

        // Suspends until one of the two callbacks fires.
        return suspendCancellableCoroutine { cancellableContinuation ->
            addDownloadTask(url, savePath, priority, { path ->
                if (cancellableContinuation.isActive) {
                    cancellableContinuation.resume(path)
                }
            }, {
                if (cancellableContinuation.isActive) {
                    // The ApiError is dropped here and survives only in the log line above.
                    cancellableContinuation.resume(null)
                }
            })
        }
    }

    private suspend fun checkIfNeedDownload(url: String): Boolean {
        return !((getSavePath(url)).fileExistsByPath())
    }

    fun downloadResource(
        effectAnimType: Int,
        effectUrl: String,
        priority: TaskPriority,
    ): LiveData<EffectSaveResource> {
        val liveData = SingleEventLiveData<EffectSaveResource>()
        viewModelScope.launch {
            var savePath: String? = ""
            // Unknown type values get an empty path at once, and nothing is downloaded.
            if (EffectAnimType.fromTypeValue(effectAnimType) == null) {
                liveData.send(EffectSaveResource("", effectAnimType))
                return@launch
            }
            savePath = downloadEffect(effectUrl, priority)
            // A failed download (null) is posted as "".
            liveData.send(EffectSaveResource(savePath ?: "", effectAnimType))
        }
        return liveData
    }

    // Posts the result of checkIfNeedDownload, i.e. true while the file is still missing.
    fun isDownloaded(url: String): LiveData<Boolean> {
        val liveData = SingleEventLiveData<Boolean>()
        viewModelScope.launch {
            liveData.send(checkIfNeedDownload(url))
        }
        return liveData
    }

    private fun enqueueTask(task: Task) {
        App.instance.getDownloadService().addTask(task)
    }
}
