/*
 * Coarse download phase that DownloadTask derives from its module for queue scheduling.
 */
package com.lanlatix.frame.aab.download

enum class DownloadState {
    IDLE,
    DOWNLOADING,
    FINISHED
}
