/*
 * Suspending contract for room tasks: it fetches the task lists, the current task and bonus info,
 * records progress with finishTask, refreshes the tasks and toggles enabling. Through
 * FrameObserver it serves TaskListener instances, which receive count changes, whole-task updates
 * and per-task progress.
 */
package roomtask

import bonus.BonusInfo
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.frame.FrameObserver
import com.lanlatix.weparty.module.roomtask.data.TaskInfo

interface TaskManager : FrameObserver<TaskManager.TaskListener> {
    suspend fun getTaskList(): List<TaskInfo>

    suspend fun getRewardTasks(): List<TaskInfo>

    suspend fun getCurrentTask(): TaskInfo?

    suspend fun finishTask(
        taskId: Long,
        progress: Int,
    ): TaskInfo?

    suspend fun getBonusInfo(): BonusInfo

    suspend fun refreshTasks()

    val completedCount: Int

    val taskCount: Int

    suspend fun setEnabled(value: Boolean)

    interface TaskListener : FrameEvent {
        fun onTaskCountChanged(count: Int)

        fun onTaskUpdated(task: TaskInfo)

        fun onTaskProgress(
            taskId: Long,
            progress: Long,
            stageProgress: Int,
        )
    }
}
