/*
 * Keeps one queue of DownloadTasks, headed by the task being worked on, and drives it through a
 * single shared QueueRunnable. Both enqueue and QueueRunnable lock on the queue itself.
 */
package com.lanlatix.frame.aab.download

import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.aab.DynamicModule
import com.lanlatix.frame.aab.util.cancelDelayed
import com.lanlatix.frame.aab.util.runDelayed
import java.util.LinkedList

class ModuleDownloader : DownloadScheduler {

    internal val queue = LinkedList<DownloadTask>()
    private val runnable: Runnable by lazy { QueueRunnable(this) }

    override fun enqueue(module: DynamicModule) {
        synchronized(queue) {
            AAB.logInfo("tag_aab_download", "download, module:$module")
            val task = DownloadTask(module)
            val indexOf = queue.indexOf(task)
            // Index 0 means the head already holds this module, so nothing moves.
            if (indexOf > 0) {
                // 存在但不是第一个，设置为第2个
                queue.removeAt(indexOf)
                queue.add(1, task)
            } else if (indexOf < 0) {
                // 不存在，追加到第2位置
                if (queue.isEmpty()) {
                    queue.addFirst(task)
                } else {
                    queue.add(1, task)
                }
            }
            // Only a queue holding just this task starts the runner here.
            if (queue.size == 1) {
                downloadNext(DownloadType.INITIATIVE)
            }
        }
    }

    override fun downloadNext(type: DownloadType) {
        AAB.logInfo("tag_aab_download", "downloadNext, type:$type")
        // Cancelling first keeps at most one pending run. INTERVAL_TRY waits 1,200,000 ms (20
        // minutes), and every other type runs at once.
        cancelDelayed(runnable)
        runDelayed(runnable, if (type == DownloadType.INTERVAL_TRY) 1200000L else 0L)
    }
}
