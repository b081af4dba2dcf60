/*
 * createService builds a DownloadService from an OssConfig, and setInitiator stores a replacement
 * factory in DownloadService.instanceProvider.
 */
package com.lanlatix.frame.download

import app.oss.config.OssConfig

@Synchronized
fun createService(config: OssConfig): DownloadManager2 {
    return DownloadService(config)
}

fun setInitiator(initiator: () -> DownloadManager2) {
    DownloadService.instanceProvider = initiator
}
