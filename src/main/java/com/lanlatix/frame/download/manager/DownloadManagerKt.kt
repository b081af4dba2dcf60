/*
 * Single lazily created DownloadManager, typed as ResourceDownloader.
 */
package com.lanlatix.frame.download.manager

val downloadManager: ResourceDownloader by lazy { DownloadManager() }
