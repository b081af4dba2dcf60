/*
 * Bridges download task events to optional success and failure callbacks. Completion reports the
 * fixed path given at construction, and failure reports a DownloadError.
 */
package com.lanlatix.weparty.gift.manager

import resource.DownloadError
import com.lanlatix.frame.download.task.Task
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener

internal class GiftEffectDownloadListener(
    private val successCallback: ((String) -> Unit)?,
    private val successPath: String,
    private val failureCallback: ((DownloadError) -> Unit)?
) : TaskStateListener {
    override fun onTaskFailed(task: Task, error: ApiError) {
        super.onTaskFailed(task, error)
        // A DownloadError is passed through unchanged. Any other ApiError is wrapped in a new
        // DownloadError built from its message.
        failureCallback?.invoke(error as? DownloadError ?: DownloadError(error.msg))
    }

    override fun onTaskStart(task: Task) {
        super.onTaskStart(task)
    }

    override fun onTaskProgress(task: Task, progress: Int) {
        super.onTaskProgress(task, progress)
    }

    override fun onTaskComplete(task: Task) {
        super.onTaskComplete(task)
        successCallback?.invoke(successPath)
    }
}
