/*
 * Bridges download task events to optional success and failure callbacks in the same way as
 * GiftEffectDownloadListener, and also logs each failure with the task and the error.
 */
package com.lanlatix.weparty.gift.manager

import resource.DownloadError
import com.lanlatix.frame.download.task.Task
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import log.Logger

internal class GiftEffectDownloadLogListener(
    private val successCallback: ((String) -> Unit)?,
    private val successPath: String,
    private val failureCallback: ((DownloadError) -> Unit)?
) : TaskStateListener {
    override fun onTaskFailed(task: Task, error: ApiError) {
        super.onTaskFailed(task, error)
        // Errors that are not a DownloadError are wrapped using their message, so the callback
        // always gets a DownloadError.
        failureCallback?.invoke(error as? DownloadError ?: DownloadError(error.msg))
        Logger.e("tag_gift_download", "addDownloadGiftEffectTask, task:$task, error:$error")
    }

    override fun onTaskStart(task: Task) {
        super.onTaskStart(task)
    }

    override fun onTaskProgress(task: Task, progress: Int) {
        super.onTaskProgress(task, progress)
    }

    override fun onTaskComplete(task: Task) {
        super.onTaskComplete(task)
        // The callback receives successPath, not anything read from the task.
        successCallback?.invoke(successPath)
    }
}
