/*
 * Default ResType whose isDownload result is the download flag, true unless set.
 */
package com.lanlatix.frame.download.task

data class DownloadResType(
    val download: Boolean = true,
) : ResType {

    override fun isDownload() = download

}
