/*
 * Adapts download task callbacks to optional success and error lambdas for an effect file. On
 * completion it passes the fixed local path it was built with, and failures are logged.
 */
package com.lanlatix.weparty.roomtask.viewmodel

import resource.DownloadError
import com.lanlatix.frame.download.task.Task
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import log.Logger

class EffectDownloadListener(
    val onSuccess: ((localPath: String) -> Unit)?,
    val localPath: String,
    val onError: ((DownloadError) -> Unit)?,
) : TaskStateListener {

    override fun onTaskFailed(task: Task, error: ApiError) {
        super.onTaskFailed(task, error)
        // A failure that is not already a DownloadError is wrapped in a new one built from its
        // msg, so onError always receives a DownloadError.
        onError?.invoke(error as? DownloadError ?: DownloadError(error.msg))
        Logger.e("EffectViewModel", "addDownloadTask, task:$task, error:$error")
    }

    override fun onTaskComplete(task: Task) {
        super.onTaskComplete(task)
        onSuccess?.invoke(localPath)
    }
}
