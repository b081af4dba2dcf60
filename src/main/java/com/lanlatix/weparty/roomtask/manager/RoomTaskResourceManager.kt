package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.roomtask.viewmodel.VapcEffectViewModel

/** Downloads the room task's effect videos ahead of use, to the paths the effect view models read them from. */
object RoomTaskResourceManager {

    suspend fun downloadVideoResources(urls: List<String>) {
        urls.forEach { url ->
            val path = VapcEffectViewModel.getSavePath(url)
            if (!FileUtils.fileExists(path)) {
                App.instance.getDownloadService().addTask(Task(JsonUtils.md5(url), url, path))
            }
        }
    }
}
