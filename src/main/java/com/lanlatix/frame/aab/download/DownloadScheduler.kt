/*
 * Contract for queuing a module's download and triggering the next queued attempt.
 */
package com.lanlatix.frame.aab.download

import com.lanlatix.frame.aab.DynamicModule

interface DownloadScheduler {
    fun enqueue(module: DynamicModule)
    fun downloadNext(downloadType: DownloadType)
}
