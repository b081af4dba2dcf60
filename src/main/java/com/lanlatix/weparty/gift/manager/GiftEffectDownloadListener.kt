package com.lanlatix.weparty.gift.manager

import resource.DownloadError
import com.lanlatix.frame.download.task.Task
import download.TaskStateListener

internal class GiftEffectDownloadListener(
    private val successCallback: ((String) -> Unit)?,
    private val successPath: String,
    private val failureCallback: ((DownloadError) -> Unit)?
) : TaskStateListener {
    override fun onError(task: Task, error: DownloadError) {
        super.onError(task, error)
        failureCallback?.invoke(error)
    }

    override fun onStart(task: Task) {
        super.onStart(task)
    }

    override fun onProgress(task: Task, progress: Int) {
        super.onProgress(task, progress)
    }

    override fun onSuccess(task: Task) {
        super.onSuccess(task)
        // Always reports the fixed successPath, never anything read from the task, so callers must
        // pass the file's final location.
        successCallback?.invoke(successPath)
    }
}
