package com.lanlatix.weparty.gift.manager

import resource.DownloadError
import com.lanlatix.frame.download.task.Task
import download.TaskStateListener
import log.Logger

internal class GiftEffectDownloadLogListener(
    private val successCallback: ((String) -> Unit)?,
    private val successPath: String,
    private val failureCallback: ((DownloadError) -> Unit)?
) : TaskStateListener {
    override fun onError(task: Task, error: DownloadError) {
        super.onError(task, error)
        failureCallback?.invoke(error)
        // The failure callback runs before logging, so if it throws, the error is never logged.
        Logger.e("tag_gift_download", "addDownloadGiftEffectTask, task:$task, error:$error")
    }

    override fun onStart(task: Task) {
        super.onStart(task)
    }

    override fun onProgress(task: Task, progress: Int) {
        super.onProgress(task, progress)
    }

    override fun onSuccess(task: Task) {
        super.onSuccess(task)
        // Success passes successPath unchanged, exactly as the non-logging listener does.
        successCallback?.invoke(successPath)
    }
}
