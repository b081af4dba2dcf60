/*
 * Fetches the theme list over HTTP, filters it, caches it in `themes` and sends copies to the
 * registered listeners on the UI dispatcher. Room theme changes come in three ways: entering a
 * room, a room update push, or an expire push. Each builds a ThemeUpdateEvent, downloads an MP4
 * dynamic resource into the theme directory first when there is one, and then sends the event to
 * the listeners. Downloads run through DownloadService and are bridged to coroutines with
 * suspendCancellableCoroutine. Room-driven work is skipped unless its room id equals RoomManager's
 * current room id.
 */
package com.lanlatix.weparty.theme.manager

import app.socket.ApiResponse
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.DownloadService
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.image.getImageService
import com.lanlatix.frame.network.PushHandler
import com.lanlatix.frame.network.data.NetworkResDataNullError
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.theme.data.ThemePreFetchType
import com.lanlatix.weparty.theme.data.ThemeStatus
import com.lanlatix.weparty.theme.data.ThemeType
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import log.Logger
import app.util.collect.ObserverList
import resource.DownloadError
import resource.Resource
import resource.toResource
import themeapi.ThemeHttpService
import themelistener.ThemeListener
import themeproto.AddThemeReq
import theme2.ThemeUpdateNotify as RoomThemeUpdateNotify
import theme2.ThemeExpireNotify
import com.lanlatix.weparty.module.theme.data.ThemeResource as ThemeUpdateEvent
import themeproto.UpdateRoomThemeReq
import theme.ThemeErrors
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * All launched work shares one SupervisorJob on the shared thread pool, so one failing child
 * coroutine does not cancel the others.
 */
internal class ThemeManager : IThemeManager, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL) {
    private val themeHttpService by lazy {
        App.instance.getNetworkService().getService(ThemeHttpService::class.java)
    }
    private val listeners = ObserverList<ThemeListener>()
    /**
     * Replaced as a whole by updateThemes rather than changed in place, so copies and sublists
     * taken from an earlier list keep their contents.
     */
    private var themes = ArrayList<ThemeInfo>()

    // Empty resource sent to listeners when the room theme expires.
    private val themeResource: ThemeUpdateEvent = ThemeUpdateEvent()

    /**
     * isValid drops null payloads before onPush runs, so onPush can take a non-null notify. Pushes
     * for any room other than the current one are ignored.
     */
    private val expireListener = object : PushHandler<ThemeExpireNotify>() {
        override fun getUri() = "URI_ROOM_THEME_EXPIRE"

        override fun isValid(data: ThemeExpireNotify?): Boolean = data != null

        override fun onPush(data: ThemeExpireNotify) {
            val roomId = RoomManager.getCurrentRoomId()
            val notifyRoomId = data.roomId
            if (null != roomId && roomId == notifyRoomId) {
                handleThemeExpireNotify(data)
            }
        }
    }

    init {
        // Registration happens in the constructor, so expire pushes are handled from the moment
        // the manager exists.
        App.instance.getNetworkService().subscribeNotify(expireListener)
    }

    /**
     * Gives each caller its own ArrayList, so a listener that changes the list it receives does
     * not alter the cached themes.
     */
    private suspend fun copyThemes(): List<ThemeInfo> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val themeList = ArrayList<ThemeInfo>()
            themeList.addAll(themes)
            themeList
        }
    }

    /**
     * The response's inner `data` is unwrapped. A success whose data is null becomes a
     * CommonDataNullError failure, and a transport or server failure is passed through unchanged.
     */
    override suspend fun addTheme(name: String, url: String): Resource<List<ThemeInfo>> {
        val result = themeHttpService.addTheme(AddThemeReq(name, url)).toResource()
        return when (result) {
            is Resource.Success -> {
                val data = result.data.data
                if (data == null) {
                    Resource.Failure(CommonDataNullError())
                } else {
                    Resource.Success(data)
                }
            }

            is Resource.Failure -> result
        }
    }

    /**
     * Success carries a placeholder Any because callers only need the outcome. Failures are
     * wrapped by ThemeErrors.wrap.
     */
    override suspend fun deleteTheme(id: Long): Resource<Any> {
        val result = themeHttpService.deleteTheme(id).toResource()
        return when (result) {
            is Resource.Success -> Resource.Success(Any())
            is Resource.Failure -> Resource.Failure(ThemeErrors.wrap(result.error))
        }
    }

    /**
     * On success with a non-null list, the list is filtered into the cache through updateThemes
     * before it is returned. The result is logged in every case.
     */
    private suspend fun getRemoteThemes() : Resource<List<ThemeInfo>> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            when (val result = themeHttpService.getThemes().toResource()) {
                is Resource.Success -> {
                    val themeList = result.data.data
                    if (null == themeList) {
                        Resource.Failure(NetworkResDataNullError())
                    } else {
                        updateThemes(themeList)
                        Resource.Success(themeList)
                    }
                }

                is Resource.Failure -> {
                    result
                }
            }
        }.also {
            Logger.logResult("tag_theme", "getRemoteThemes", it)
        }
    }

    override fun addThemeListener(l: ThemeListener) {
        listeners.add(l)
    }

    override fun removeThemeListener(l: ThemeListener) {
        listeners.remove(l)
    }


    fun getThemeDir(): String {
        val path = FilePath.themePath + File.separator
        FileUtils.ensureDirectory(path)
        return path
    }

    /**
     * Success is reported without starting a task when the target file already exists. Otherwise
     * the callbacks run from DownloadCallback when the task finishes or fails.
     */
    private fun downloadThemeResource(
        url: String,
        fileType: DynamicThemeResourceType,
        onSuccess: ((String) -> Unit)?,
        onError: ((DownloadError) -> Unit)?
    ) {
        val saveFilePath = getThemeFilePath(url, fileType)
        // Reuse a file that was already downloaded.
        if (FileUtils.fileExists(saveFilePath)) {
            onSuccess?.invoke(saveFilePath)
            return
        }
        // Because the task name and file name both come from the URL key, the same URL always maps
        // to the same task name and the same file.
        val taskName = JsonUtils.toKey(url)
        val downloadTask = Task(taskName, url, saveFilePath)
        downloadTask.listeners.add(DownloadCallback(onSuccess, saveFilePath, onError))
        DownloadService.instance.addTask(downloadTask)
    }

    private fun notifyThemes(themeList: List<ThemeInfo>) {
        ThemeManager@this.launch(Dispatcher.UI) {
            listeners.dispatch { it.setThemeList(themeList) }
        }
    }

    private fun handleThemeExpireNotify(data: ThemeExpireNotify) {
        launch {
            withContext(Dispatcher.UI) {
                listeners.dispatch { it.setThemeResource(themeResource) }
            }
        }
    }

    private fun getThemeFilePath(url: String, type: DynamicThemeResourceType): String {
        return "${getThemeDir()}${JsonUtils.toKey(url)}.${type.suffix}"
    }

    /**
     * Returns true for FREE, ACTIVITY or PAY types. updateThemes uses it to keep disabled themes
     * of those types.
     */
    private fun isPurchasableTheme(themeInfo: ThemeInfo): Boolean {
        return themeInfo.type == ThemeType.FREE.type || themeInfo.type == ThemeType.ACTIVITY.type
                || themeInfo.type == ThemeType.PAY.type
    }

    /**
     * Listeners are sent the cached list even when the fetch failed, so they get whatever list was
     * stored before. Image prefetch runs only when a type is given.
     */
    override fun loadThemes(themeType: ThemePreFetchType?) {
        launch {
            getRemoteThemes()
            notifyThemes(copyThemes())
            themeType?.let { type -> preFetchThemeImages(type) }
        }
    }

    /**
     * Asks the server to mark the given theme as IN_USE for the room. Any non-success result
     * collapses into a single failure value.
     */
    override suspend fun updateRoomTheme(themeInfo: ThemeInfo): Resource<Boolean> {
        val result = themeHttpService.updateRoomTheme(
            UpdateRoomThemeReq(
                themeInfo.id, ThemeStatus.IN_USE.status, themeInfo.type
            )
        ).toResource()
        Logger.logResult("tag_theme", "updateRoomTheme", result)
        return when (result) {
            is Resource.Success -> {
                Resource.Success(true)
            }

            else -> {
                Resource.Failure(DownloadError())
            }
        }
    }

    /**
     * A null roomInfo, or a room that is not the current one, does nothing. When there is no
     * dynamic URL, or the resource is not MP4, the event is sent straight away. An MP4 is
     * downloaded first and its local path is set as savePath. If the download fails, the event is
     * still sent, with savePath left unset.
     */
    override fun onEnterRoom(roomInfo: WPRoomInfo?) {
        roomInfo?.let { currentRoomInfo ->
            val roomId = currentRoomInfo.roomId
            val currentRoomId = RoomManager.getCurrentRoomId()
            if (null == currentRoomId || roomId != currentRoomId) return
            launch {
                val resourceUrl = currentRoomInfo.themeDynamicResource
                val updateEvent =
                    ThemeUpdateEvent(currentRoomInfo.themeImg, resourceUrl)
                if (resourceUrl.isNullOrEmpty()) {
                    notifyRoomThemeUpdate(updateEvent)
                    return@launch
                }
                val resourceType = updateEvent.resourceType
                if (resourceType != DynamicThemeResourceType.MP4) {
                    notifyRoomThemeUpdate(updateEvent)
                    return@launch
                }
                val downloadResult = suspendDownloadTheme(resourceUrl, DynamicThemeResourceType.MP4)
                if (downloadResult is Resource.Success) {
                    updateEvent.savePath = downloadResult.data
                }
                notifyRoomThemeUpdate(updateEvent)
            }
        }
    }

    /**
     * Follows the same flow as onEnterRoom, but takes the image and resource URL from the push
     * payload.
     */
    override fun handleRoomThemeUpdateNotify(notify: RoomThemeUpdateNotify) {
        val roomId = notify.roomId
        val currentRoomId = RoomManager.getCurrentRoomId()
        if (null == currentRoomId || roomId != currentRoomId) return
        launch {
            val resourceUrl = notify.dynamicResourceUrl
            val updateEvent =
                ThemeUpdateEvent(notify.themeImg, resourceUrl)
            if (resourceUrl.isNullOrEmpty()) {
                notifyRoomThemeUpdate(updateEvent)
                return@launch
            }
            val resourceType = updateEvent.resourceType
            if (resourceType != DynamicThemeResourceType.MP4) {
                notifyRoomThemeUpdate(updateEvent)
                return@launch
            }
            val downloadResult = suspendDownloadTheme(resourceUrl, DynamicThemeResourceType.MP4)
            if (downloadResult is Resource.Success) {
                updateEvent.savePath = downloadResult.data
            }
            notifyRoomThemeUpdate(updateEvent)
        }
    }

    /**
     * Listener callbacks are always made on the UI dispatcher, whatever thread calls this.
     */
    private fun notifyRoomThemeUpdate(updateEvent: ThemeUpdateEvent) {
        launch(Dispatcher.UI) {
            listeners.dispatch {
                it.setThemeResource(updateEvent)
            }
        }
    }

    /**
     * A file that already exists is returned at once without suspending. Otherwise the
     * callback-based download is wrapped so the coroutine resumes with either the saved path or
     * the download error.
     */
    override suspend fun suspendDownloadTheme(
        url: String,
        fileType: DynamicThemeResourceType
    ): Resource<String> {
        val savePath = getThemeFilePath(url, fileType)
        if (FileUtils.fileExists(savePath)) {
            return Resource.Success(savePath)
        }
        return suspendCancellableCoroutine {
            downloadThemeResource(
                url,
                fileType,
                onSuccess = { filePath ->
                    if (it.isActive) {
                        it.resume(Resource.Success(filePath))
                    }
                },
                onError = { error ->
                    if (it.isActive) {
                        it.resume(Resource.Failure(error))
                    }
                }
            )
        }
    }

    /**
     * Rebuilds the list from scratch and then swaps it in, so readers never see a half-filtered
     * list.
     */
    private suspend fun updateThemes(newThemeList: List<ThemeInfo>) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val themeList = ArrayList<ThemeInfo>()
            newThemeList.forEach {
                // Disabled themes are dropped unless they are of a known type.
                if (it.status == ThemeStatus.UNABLE.status && !isPurchasableTheme(it)) {
                    return@forEach
                }
                themeList.add(it)
            }
            themes = themeList
            notifyThemes(copyThemes())
        }
    }

    /**
     * ALL prefetches every cached theme image. Any other type prefetches at most the first four:
     * with ten themes it loads indices 0 to 3, and with three themes it loads all three. Each
     * image load runs in its own coroutine.
     */
    fun preFetchThemeImages(type: ThemePreFetchType) {
        val prefetchList = when (type) {
            ThemePreFetchType.ALL -> themes

            else -> if (themes.size < 4) {
                themes
            } else {
                themes.subList(0, 4)
            }
        }
        prefetchList.forEach {
            launch {
                getImageService().loadImage(it.themeImage, null)
            }
        }
    }

    /**
     * Bridges DownloadService task events to the plain success and error lambdas. Only completion
     * and failure trigger them, and the path reported is always the one chosen before the task
     * started.
     */
    private class DownloadCallback(
        private val onSuccess: ((String) -> Unit)?,
        private val filePath: String,
        private val onError: ((DownloadError) -> Unit)?
    ) : TaskStateListener {
        override fun onTaskStart(task: Task) {
            super.onTaskStart(task)
        }

        override fun onTaskProgress(task: Task, progress: Int) {
            super.onTaskProgress(task, progress)
        }

        override fun onTaskComplete(task: Task) {
            super.onTaskComplete(task)
            onSuccess?.invoke(filePath)
        }

        override fun onTaskFailed(task: Task, error: ApiError) {
            super.onTaskFailed(task, error)
            // Failures that are not already DownloadError are turned into one built from the error
            // message, so callers always receive a DownloadError.
            onError?.invoke(error as? DownloadError ?: DownloadError(error.msg))
            Logger.d("tag_theme_download", "addDownloadThemeTask, task:$task, error:$error")
        }
    }

}
