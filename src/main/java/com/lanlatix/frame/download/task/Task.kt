/*
 * Holds one download: source URL, target path, sort key, resource type and an observer list. Each
 * notify method forwards one lifecycle event to every registered TaskListener. Code outside this
 * class drives those events, and status is a mutable field the notify methods never change.
 */
package com.lanlatix.frame.download.task

import app.common.ApiError
import app.common.AppConfig
import app.download.listener.TaskListener
import app.util.collect.ObserverList

class Task(
    // 唯一标识ID
    val id: String,
    // 下载路径
    val path: String,
    // 存储路径
    val savePath: String,
    // 优先级
    var priority: Long = TaskPriority.toSortKey(TaskPriority.NORMAL),
    val resType: ResType = DownloadResType()
) {

    /**
     * Listeners added here receive every later notify call; DownloadManager adds one per task that
     * bridges to its callbacks.
     */
    val listeners = ObserverList<TaskListener>()

    var status = TaskStatus.WAIT

    /**
     * size appears only in the debug string; listeners receive just the task.
     */
    fun notifyFinished(size: Long) {
        if (AppConfig.isDebug()) {
            // debug message is built but not logged
            "notifyFinished, task:$this, size:${size}Byte"
        }
        listeners.forEach {
            it.onTaskComplete(this)
        }
    }

    fun notifyError(error: ApiError) {
        if (AppConfig.isDebug()) {
            // debug message is built but not logged
            "notifyError, task:$this, error:$error"
        }
        listeners.forEach {
            it.onTaskFailed(this, error)
        }
    }

    fun notifyProgress(progress: Int) {
        listeners.forEach {
            it.onTaskProgress(this, progress)
        }
    }

    fun notifyStart() {
        if (AppConfig.isDebug()) {
            // debug message is built but not logged
            "notifyStart, task:$this"
        }
        listeners.forEach {
            it.onTaskStart(this)
        }
    }

    override fun toString(): String {
        return "Task(id='$id', path='$path', savePath='$savePath', priority='$priority', status=$status, listeners:${listeners.size()})"
    }

}
