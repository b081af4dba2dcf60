/*
 * Queues download tasks by priority and runs at most five at a time, fetching each one over HTTP
 * or from the OSS bucket into a temporary file and then moving it to its save path. addTask
 * records each task in taskMap and taskQueue and then calls downloadNext, which polls the queue,
 * downloads, reports the outcome to the task's listeners and calls itself again to pick up the
 * next task. A flag shared with clearTasks and startLowPriorityTask decides whether low-priority
 * tasks may leave the queue.
 */
package com.lanlatix.frame.download

import app.events.callback.EventCallback
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.constant.DownloadResOffError
import com.lanlatix.frame.download.constant.DownloadSaveRenameError
import com.lanlatix.frame.download.constant.DownloadUnSupportTypeError
import com.lanlatix.frame.download.downloader.DownloadListener
import com.lanlatix.frame.download.downloader.Downloader
import com.lanlatix.frame.download.downloader.HttpDownloader
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.download.task.TaskStatus
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.oss.OssService
import com.lanlatix.frame.util.deletePath
import com.lanlatix.frame.util.fileExistsByPath
import com.lanlatix.frame.util.moveFile as moveFileByPath
import com.lanlatix.frame.util.changeExtension as replaceExtension
import app.common.AppConfig
import app.common.Result2
import resource.Resource
import app.oss.config.OssConfig
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger2

class DownloadService(private val config: OssConfig) : BaseFrame<FrameEvent>(), DownloadManager2 {
  private val httpDownloader: Downloader by lazy { HttpDownloader(config.httpClient) }

  private val ossService: OssService by lazy { config.tokenProvider }

  /**
   * Holds tasks by id until their download ends, so adding a task whose id is already here merges
   * into the existing entry instead of queueing a duplicate.
   */
  private val taskMap = ConcurrentHashMap<String, Task>()

  /**
   * Ordered by compareTaskPriority, so poll returns the highest priority first.
   */
  private val taskQueue = PriorityQueue(200, ::compareTaskPriority)

  private val lowPriorityAllowed = AtomicBoolean(true)

  /**
   * Counts downloads in progress and is checked against DEFAULT_THREAD_SIZE before another task is
   * started.
   */
  private var downloadingTaskNum = 0

  override fun addTask(task: Task) {
    if (!task.resType.isDownload()) {
      task.notifyError(DownloadResOffError())
      return
    }
    task.status = TaskStatus.WAIT
    launch {
      val existTask = taskMap[task.id]
      if (existTask != null) {
        // Only a task that is still waiting and would get a higher priority is re-queued;
        // PriorityQueue does not reorder an element whose priority changes in place, so it is
        // removed and offered again.
        if (existTask.status == TaskStatus.WAIT && task.priority > existTask.priority) {
          Logger2.info(TAG, "addTask, update priority, existTask:$existTask, task:$task")
          existTask.priority = task.priority
          taskQueue.remove(existTask)
          taskQueue.offer(existTask)
        }
        // 把新任务的监听器合并到已存在的任务
        existTask.listeners.addAll(task.listeners.getAll())
      } else {
        // debug message is built but not logged
        if (AppConfig.isDebug()) {
          "addTask, add task, task:$task"
        }
        taskQueue.offer(task)
        taskMap[task.id] = task
      }
      downloadNext()
    }
  }

  /**
   * Only turns off low-priority starts; queued tasks stay in the queue.
   */
  override fun clearTasks() {
    lowPriorityAllowed.compareAndSet(true, false)
  }

  override fun getTask(taskId: String): Task? {
    return taskMap[taskId]
  }

  override fun startLowPriorityTask() {
    // The compareAndSet means only a real change from false to true launches another downloadNext.
    if (lowPriorityAllowed.compareAndSet(false, true)) {
      launch {
        downloadNext()
      }
    }
  }

  fun removeTask(taskId: String) {
    launch {
      // Removing the task from the queue keeps downloadNext from starting it.
      val removeTask = taskMap.remove(taskId)
      removeTask?.status = TaskStatus.REMOVE
      removeTask?.let { taskQueue.remove(it) }
      if (AppConfig.isDebug()) {
        "removeTask, task:$removeTask"
      }
    }
  }

  private suspend fun downloadNext() {
    // Each launched coroutine suspends inside a download, so up to five of them can be past this
    // check at once.
    if (downloadingTaskNum >= DEFAULT_THREAD_SIZE) {
      return
    }
    if (!lowPriorityAllowed.get()) {
      // Low priority is held back only when it sits at the head of the queue, and that blocks
      // everything behind it.
      val nextTask = taskQueue.peek() ?: return
      if (nextTask.priority == TaskPriority.LOW.priority) {
        if (AppConfig.isDebug()) {
          "downloadNext, low priority task can't run, task:$nextTask"
        }
        return
      }
    }
    val task = taskQueue.poll() ?: return
    downloadingTaskNum++
    if (AppConfig.isDebug()) {
      "downloadNext, start, downloadingTaskNum:$downloadingTaskNum"
    }
    task.status = TaskStatus.START
    task.notifyStart()
    // 保存路径文件已存在时，需要先删除
    if (fileExistsByPath(task.savePath)) {
      deletePath(task.savePath)
    }
    // 先下载到后缀为.temp的临时文件，下载成功后再移动到保存路径
    val tempFilePath = replaceExtension(task.savePath,"temp")
    // The path prefix picks the source: "http" goes to the HTTP downloader, the configured bucket
    // goes to OSS, and anything else fails without downloading.
    val result = if (task.path.startsWith("http")) {
      // 假定是http路径，直接走http下载
      httpDownloader.download(task.path, tempFilePath, object : DownloadListener {
        override fun onProgress(progress: Int) {
          task.notifyProgress(progress)
        }
      })
    } else if (task.path.startsWith(config.bucket)) {
      // 假定是oss路径，走oss下载
      ossService.suspendDownloadFile(task.path, tempFilePath, object : EventCallback {
        override fun onError(progress: Int) {
          task.notifyProgress(progress)
        }
      })
    } else {
      Result2.Failure(DownloadUnSupportTypeError())
    }
    // The id leaves taskMap once the download ends, whatever the result, so the same id can be
    // queued again.
    taskMap.remove(task.id)
    when (result) {
      is Result2.Success -> {
        // The move runs on the worker pool so file I/O stays off the caller's context.
        val moveResult = withContext(Dispatcher.WENEXT_THREAD_POOL) {
          moveFileByPath(tempFilePath, task.savePath)
        }
        when (moveResult) {
          is Resource.Success -> {
            // 移动成功后删除临时文件
            deletePath(tempFilePath)
            task.status = TaskStatus.FINISH
            task.notifyFinished(result.data.toLong())
          }
          is Resource.Failure -> {
            val error = DownloadSaveRenameError(moveResult.error.exception ?: IllegalStateException(moveResult.error.msg))
            task.status = TaskStatus.ERROR
            task.notifyError(error)
          }
        }
      }
      is Result2.Failure -> {
        task.status = TaskStatus.ERROR
        task.notifyError(result.error)
      }
    }
    downloadingTaskNum--
    if (AppConfig.isDebug()) {
      "downloadNext, finished, downloadingTaskNum:$downloadingTaskNum"
    }
    // After a task ends, the same coroutine goes on to start the next queued one.
    downloadNext()
  }

  companion object {
    private const val TAG = "tag_download"

    private const val DEFAULT_THREAD_SIZE = 5

    /**
     * With priorities 1 and 3, 3 minus 1 gives 2, so the priority-3 task sorts first.
     */
    private fun compareTaskPriority(task1: Task, task2: Task): Int {
      // reverse
      return (task2.priority - task1.priority).toInt()
    }

    var instanceProvider: (() -> DownloadManager2)? = null

    /**
     * instanceProvider must be set before the first access, or the !! throws.
     */
    val instance by lazy { instanceProvider!!.invoke() }
  }
}
