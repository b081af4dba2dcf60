package com.lanlatix.weparty.roomtask.viewmodel

import resource.DownloadError
import com.lanlatix.frame.download.task.Task
import downloadlistener.TaskStateListener
import log.Logger

class EffectDownloadListener(
    val onSuccess: ((localPath: String) -> Unit)?,
    val localPath: String,
    val onError: ((DownloadError) -> Unit)?,
) : TaskStateListener {

    override fun onFailure(task: Task, error: DownloadError) {
        super.onFailure(task, error)
        // onError runs before the failure is logged. Null callbacks are skipped.
        onError?.invoke(error)
        Logger.e("EffectViewModel", "addDownloadTask, task:$task, error:$error")
    }

    override fun onComplete(task: Task) {
        super.onComplete(task)
        // Reports the path given at construction, not one read from the task.
        onSuccess?.invoke(localPath)
    }
}
