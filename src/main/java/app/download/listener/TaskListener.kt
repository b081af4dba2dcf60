package app.download.listener

import app.common.ApiError
import com.lanlatix.frame.download.task.Task

/**
 * Every callback defaults to a no-op, so implementers override only the download events they need.
 */
interface TaskListener {
    /**
     * 开始下载
     *
     * @param task
     */
    fun onTaskStart(task: Task) {}

    /**
     * 下载任务进度
     *
     * @param task
     * @param process
     */
    fun onTaskProgress(task: Task, process: Int) {}

    /**
     * 下载失败
     *
     * @param task
     * @param error
     */
    fun onTaskFailed(task: Task, error: ApiError) {}

    /**
     * 下载完成
     *
     * @param task
     */
    fun onTaskComplete(task: Task) {}
}
