/*
 * Contract for fetching a URL into a directory and looking up an already saved copy, defaulting to
 * normal priority, a downloadable resource type and no forced re-download.
 */
package com.lanlatix.frame.download.manager

import app.common.Result2
import com.lanlatix.frame.download.task.DownloadResType
import com.lanlatix.frame.download.task.ResType
import com.lanlatix.frame.download.task.TaskPriority

interface ResourceDownloader {

    suspend fun downloadResource(
        dir: String,
        url: String,
        priority: TaskPriority = TaskPriority.NORMAL,
        resType: ResType = DownloadResType(),
        force: Boolean = false
    ): Result2<String>


    fun getCachedPath(dir: String, url: String): String?
}
