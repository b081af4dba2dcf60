/*
 * Handles one step on the head of ModuleDownloader's queue while holding the queue lock. A
 * finished head is dropped and the next run is scheduled at once, an idle head is started, and a
 * downloading head is retried and dropped once shouldRetry holds.
 */
package com.lanlatix.frame.aab.download

import com.lanlatix.frame.aab.AAB

class QueueRunnable(private val downloader: ModuleDownloader) : Runnable {

    override fun run() {
        synchronized(downloader.queue) {
            AAB.logInfo("tag_aab_download", "runnable")
            if (downloader.queue.isEmpty()) {
                return
            }
            val task: DownloadTask = downloader.queue.peekFirst() ?: return
            AAB.logInfo("tag_aab_download", "runnable, firstTask:$task")
            // Captured before the branches because the interval retry below would cancel the
            // immediate run that a FINISHED head schedules.
            val headFinished = task.state == DownloadState.FINISHED
            if (task.state == DownloadState.DOWNLOADING) {
                // 下载中，不能超过重试间隔时间，移除第一个
                // 等待用户处理 getState () == STATE_CANCELING && getStatus () == STATUS_REQUIRES_USER_CONFIRMATION
                if (task.shouldRetry()) {
                    task.retry()
                    downloader.queue.poll()
                }
            } else if (task.state == DownloadState.FINISHED) {
                // 完成, 移除第一个并尝试下一个
                downloader.queue.poll()
                downloader.downloadNext(DownloadType.LAST_FINISHED)
            } else if (task.state == DownloadState.IDLE) {
                task.run()
            }
            // Any unfinished pass with tasks left checks again 20 minutes later.
            if (!headFinished && downloader.queue.isNotEmpty()) {
                downloader.downloadNext(DownloadType.INTERVAL_TRY)
            }
        }
    }
}
