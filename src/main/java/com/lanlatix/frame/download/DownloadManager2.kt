/*
 * Contract for a download manager that adds, starts, clears and looks up tasks by id.
 */
package com.lanlatix.frame.download

import com.lanlatix.frame.download.task.Task

interface DownloadManager2 {

    fun addTask(task: Task)

    fun startLowPriorityTask()

    fun clearTasks()

    fun getTask(id: String): Task?
}
