/*
 * Starts a download for each necessary resource whose save path has no file yet, so resources
 * already on disk are skipped.
 */
package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.roomtask.viewmodel.VapcEffectViewModel

/**
 * 下载必要资源
 */
private suspend fun downloadNecessaryResource() {
    RoomTaskManager.necessaryResources().forEach {
        val fileName = VapcEffectViewModel.getSavePath(it)
        if (!FileUtils.fileExists(fileName)) {
            val fileId = JsonUtils.toFileId(it)
            // The task pairs the derived file id with the resource and the same save path checked
            // above.
            val task = Task(fileId, it, fileName)
            App.instance().downloader().download(task)
        }
    }
}
