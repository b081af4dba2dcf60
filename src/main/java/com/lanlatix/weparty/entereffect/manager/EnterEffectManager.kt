/*
 * Listens for a room-entry push and turns each per-user record into an entry effect. Each record
 * gets its uid, room and a scheduled time, then goes to registered listeners on the UI thread, or
 * is stored until takePendingEffects drains it if no listener is registered. When the entering uid
 * is the current user and the push carries config JSON, a speedup decor is also sent to listeners.
 * Effect files are downloaded into one directory and named by the URL's MD5, and an existing file
 * is reused. downloadResource wraps that callback download as a suspending call that returns a
 * Resource. init must run before any pushes arrive.
 */
package com.lanlatix.weparty.entereffect.manager

import resource.DownloadError
import resource.Resource
import android.util.Log
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.network.PushListener as NotifyCallback
import com.lanlatix.frame.download.DownloadService
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.md5
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.google.gson.reflect.TypeToken
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.entereffect.viewmodel.EnterEffectViewModel
import effectdatasource.EnterEffectDataSource
import roomenter.RoomEnterNotify
import roomenter.TransferRecord
import listener.EnterEffectListener
import app.util.collect.ObserverList
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import log.Logger
import decor.RoomGiftSpeedupConfig
import decor.RoomGiftSpeedupDecor
import java.io.File
import java.util.HashMap
import java.util.Random
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class EnterEffectManager : IEnterEffectManager, CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch, such as a listener throwing, from cancelling the
     * scope for later notifications.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    private val listeners = ObserverList<EnterEffectListener>()
    /**
     * Makes init subscribe only once per instance.
     */
    private var initialized = false
    /**
     * Keyed by uid and locked on itself. It is filled only while no listener is registered.
     */
    private val pendingEffects: HashMap<Long, TransferRecord> = HashMap()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val roomEnterListener =
        object : NotifyCallback<RoomEnterNotify>() {
            // Rejects null payloads, so onNotify always receives a non-null record set.
            override fun isValid(data: RoomEnterNotify?): Boolean {
                return data != null
            }

            override fun getUri(): String = "AUDIENCE_ENTER_ROOM_NOTIFY"

            override fun onNotify(data: RoomEnterNotify) {
                handleRoomUserEnterNotify(data)
            }
        }

    //=======文件下载=============================================================

    /**座驾动效下载目录*/
    fun getEffectDir(): String {
        // Calls ensureDirectory on every lookup, so the directory exists before any path under it
        // is returned.
        val dir = FilePath.carPath + File.separator
        FileUtils.ensureDirectory(dir)
        return dir
    }

    /**座驾动效本地文件路径*/
    fun getEffectFilePath(url: String): String {
        val dir = getEffectDir()
        // The extension is whatever follows the URL's last dot. For example, "…/car.svga" maps to
        // "<carPath>/<md5 of url>.svga".
        val localPath = "$dir${url.md5()}.${url.split(".").last()}"
        return localPath
    }

    private fun downloadEffect(
        url: String, priority: TaskPriority,
        onSuccess: ((path: String) -> Unit)?,
        onError: ((error: DownloadError) -> Unit)?,
    ) {
        val localPath = getEffectFilePath(url)

        // A file already on disk skips the download, and onSuccess runs right away on the caller's
        // thread.
        if (FileUtils.fileExists(localPath)) {
            onSuccess?.invoke(localPath)
            return
        }

        // The task id is the same MD5 as the file-name stem, so a given URL always yields the same
        // id and target path.
        val taskId = url.md5()

        val task = Task(taskId, url, localPath, TaskPriority.toSortKey(priority))
        task.listeners
            .add(object : TaskStateListener {

                override fun onTaskComplete(task: Task) {
                    super.onTaskComplete(task)
                    onSuccess?.invoke(localPath)
                }

                override fun onTaskFailed(task: Task, error: ApiError) {
                    super.onTaskFailed(task, error)
                    // Errors that are not already a DownloadError are wrapped using only their
                    // message.
                    onError?.invoke(error as? DownloadError ?: DownloadError(error.msg))
                    Logger.e(
                        "tag_enter_effect_download",
                        "addDownloadGiftEffectTask, task:$task, error:$error"
                    )
                }
            })

        DownloadService.instance.addTask(task)
    }

    //=============================================================

    //====房间==============用户进房间相关==========================

    /**处理用户进房通知，分发进场动效 */
    private fun handleRoomUserEnterNotify(data: RoomEnterNotify) {
        scope.launch {
            // A push without records does nothing.
            val records = data.records ?: return@launch
            for (entry in records.entries) {
                entry.value.also {
                    it.uid = entry.key
                    it.roomId = data.roomId
                    // scheduleTime is nanoTime plus the record's delay plus a random 0–9999. For
                    // example, 1_000_000 + 500 + 42 gives 1_000_542.
                    val delay = System.nanoTime() + it.delay + Random().nextInt(10000)
                    it.scheduleTime = delay
                }

                //没有监听者时先暂存，等待取出
                if (listeners.isEmpty()) {
                    // Records are stashed until a listener takes them with takePendingEffects. A
                    // later record for the same uid overwrites the earlier one.
                    synchronized(pendingEffects) { pendingEffects[entry.key] = entry.value }
                } else {
                    //当前用户进房时，分发加速装饰
                    if (entry.key == ProfileManager.getMyUid()){
                        // The JSON is read only for the current user's own entry, and only while
                        // listeners exist.
                        val gson = data.configJson
                        if (!gson.isNullOrEmpty()) {
                            // A parse failure yields a null config, and the decor is still built
                            // and dispatched with it.
                            val config: RoomGiftSpeedupConfig? = try {
                                getGson().fromJson(
                                    gson,
                                    object : TypeToken<RoomGiftSpeedupConfig?>() {}.type
                                )
                            } catch (e: Exception) {
                                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                                null
                            }
                            // The decor takes the push's own uid, not the record key.
                            val speedUpDecor = RoomGiftSpeedupDecor(config, data.uid)
                            listeners.dispatch {
                                it.onSpeedUpDecor(speedUpDecor)
                            }
                        }
                    }
                    // Only onTransferRecord is switched to the UI thread; the speedup decor above
                    // is dispatched on the pool thread.
                    withContext(Dispatcher.UI) {
                        listeners.dispatch {
                            it.onTransferRecord(entry.value)
                        }
                    }
                }
            }
        }
    }

    // 资源下载
    override suspend fun downloadResource(
        url: String,
        priority: TaskPriority
    ): Resource<String> {
        // An empty URL fails without touching the disk or the download service.
        if (url.isEmpty()) {
            return Resource.Failure(CommonDataNullError())
        }
        val localPath = getEffectFilePath(url)
        if (FileUtils.fileExists(localPath)) {
            return Resource.Success(localPath)
        }

        // Suspends until the download callback fires. Nothing here cancels the queued task if the
        // caller's coroutine is cancelled.
        return suspendCancellableCoroutine { continuation ->
            downloadEffect(
                url, priority,
                { if (continuation.isActive) continuation.resume(Resource.Success(it)) },
                {
                    // The isActive check stops a cancelled or already-resumed continuation from
                    // being resumed again.
                    if (continuation.isActive) {
                        continuation.resume(Resource.Failure(it))
                    }
                })
        }
    }

    override fun init() {
        // The flag is set before subscribing, so later calls do nothing.
        if (initialized) return
        initialized = true
        App.instance.getNetworkService().subscribeNotify(roomEnterListener)
    }

    override fun addListener(listener: EnterEffectListener) {
        listeners.add(listener)
    }

    override fun takePendingEffects(): Map<Long, TransferRecord> {
        val pendingMap = HashMap<Long, TransferRecord>()
        // Copying and clearing under the same lock means each stored record is returned by exactly
        // one call, either this batch or a later one.
        synchronized(pendingEffects) {
            pendingMap.putAll(pendingEffects)
            pendingEffects.clear()
        }
        return pendingMap
    }

    override fun removeListener(listener: EnterEffectListener) {
        listeners.remove(listener)
    }

    companion object {
        /** The room screens' entry-effect view model of the owner; null without an owner. */
        fun getEnterEffectViewModel(owner: ViewModelStoreOwner?): EnterEffectDataSource? =
            owner?.let { ViewModelProvider(it)[EnterEffectViewModel::class.java] }
    }
}
