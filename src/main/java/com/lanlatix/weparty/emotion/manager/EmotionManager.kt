/*
 * Keeps an in-memory cache of emotion packages and emotion infos and syncs it with a per-language
 * JSON store and with the remote emotion socket service. It also downloads and unzips emotion
 * packages to disk and passes emotion events to listeners on the UI dispatcher. Package loading
 * seeds the cache from the local store, fetches remote packages while sending the cached versions,
 * merges the result by kind, saves it and notifies listeners. Room broadcasts for the current room
 * are resolved to an EmotionInfo, from cache or the network, then downloaded if needed and
 * delivered. The cache fields are changed from coroutines on Dispatcher.WENEXT_THREAD_POOL. Files
 * live at emotionPath/id/md5(packageUrl)/, and the downloaded zip sits at emotionPath + id +
 * ".zip".
 */
package com.lanlatix.weparty.emotion.manager

import resource.DownloadError
import resource.Resource
import resource.toResource
import android.util.Log
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.data.json.toJsonString
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.network.BroadcastListener
import com.lanlatix.frame.network.data.NetworkResDataNullError
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionLocalEmotionsEmptyError
import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import com.lanlatix.weparty.module.emotion.data.EmotionType
import com.lanlatix.weparty.module.emotion.data.EmotionUnzipFailed
import com.lanlatix.weparty.emotion.datasource.local.EmotionLocalService
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.RoomNotInRoomError
import com.lanlatix.frame.util.unzip
import com.google.gson.reflect.TypeToken
import logger.Logger
import app.util.collect.ObserverList
import proto.EmotionNotify
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.emotion.IEmotionService
import proto.EmotionPackagesRequest
import proto.EmotionVersion
import proto.SendEmotionNotify
import proto.SendEmotionRequest
import listener.EmotionListener
import http.EmotionHttpService
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toCollection
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Also the emotion module's service (module EmotionModule's IEmotionService): a frame of an emotion is its result
 * image; the members no built file calls keep the module's fallback answers.
 */
internal class EmotionManager : IEmotionManager, IEmotionService by EmotionModule.emptyService(), CoroutineScope {
    /**
     * The getter reads scope only when called, so it can point at a property declared below it;
     * every launch in this class runs in that scope.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    /**
     * SupervisorJob keeps one failing launched job from cancelling its siblings or the scope
     * itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    private val listeners = ObserverList<EmotionListener>()

    /**
     * One package per kind; addCacheEmotionPackage overwrites the entry when another package of
     * the same kind arrives.
     */
    internal var emotionPackagesByKind = hashMapOf<Int, EmotionPackage>()
    /**
     * Filled from package contents and from single-emotion fetches; the (id, version) pairs in the
     * remote package request are built from these values.
     */
    internal val emotionInfoById = hashMapOf<Int, EmotionInfo>()

    /**
     * Ordered cache of packages; listeners and the local store get copies of this list, not the
     * list itself.
     */
    private var emotionPackages = ArrayList<EmotionPackage>()
    private var lastUpdateTime: Long = 0
    /**
     * Maps a language code to its packages and mirrors the JSON in EmotionLocalService; a local
     * load replaces the whole map.
     */
    private var emotionPackagesByLanguage = hashMapOf<String, ArrayList<EmotionPackage>>()

    /**
     * Lazy, so the socket service is looked up on the first network call rather than at
     * construction.
     */
    private val emotionHttpService by lazy { App.instance.getNetworkService().getSocketService(EmotionHttpService::class.java) }

    private val broadcastListener = object : BroadcastListener<SendEmotionNotify>() {
        override fun getUri(): String = "EMOTION_BROADCAST"

        // Null payloads are dropped here, which lets onReceive take a non-null SendEmotionNotify.
        override fun filter(data: SendEmotionNotify?): Boolean {
            return data != null
        }

        override fun onReceive(data: SendEmotionNotify) {
            // Only handle notifies of the room the user is currently in
            val hostRoomId = RoomManager.getRoomId()
            // When the user is in no room, getRoomId gives null and every notify is ignored.
            if (hostRoomId != null && hostRoomId == data.roomId) {
                handleSendEmotionNotify(data)
            }
        }
    }

    init {
        // Subscribes once per instance, during construction.
        App.instance.getNetworkService().subscribeNotify(broadcastListener)
    }

    override fun reset() {
        // clear() is asynchronous, so reset returns before the caches are emptied.
        clear()
    }

    /**
     * Listeners may be notified twice: for example, with loadLocal true, an empty cache and stored
     * packages for the current language, they first get the local list, then the merged list after
     * a remote success. If the remote call fails, only the local notify happens. The local store
     * is read only while the cache is empty.
     */
    override fun getEmotionPackages(loadLocal: Boolean) {
        launch {
            if (loadLocal && emotionPackages.isEmpty()) {
                val localEmotionPackages = loadLocalEmotionPackages()
                if (localEmotionPackages is Resource.Success) {
                    notifyEmotionPackages(copyEmotionPackages())
                }
            }

            // The request carries the versions of all emotions cached so far, including those just
            // loaded from the local store.
            val remoteEmotionPackages = getRemoteEmotionPackages()
            if (remoteEmotionPackages is Resource.Success) {
                // A snapshot copy, so the list that is saved and sent to listeners is not changed
                // by later cache updates; it is stored under the current language.
                val allEmotionPackages = ArrayList(copyEmotionPackages())
                saveLocalEmotionPackages(allEmotionPackages)
                notifyEmotionPackages(allEmotionPackages)
            }
        }
    }

    /**
     * Builds the same directory as getEmotionPackagePath and adds the file name for the emotion
     * type. It returns the path only when that file exists on disk, otherwise it logs and returns
     * null.
     */
    override fun getEmotionAnimationResPath(emotionNotify: EmotionNotify): String? {
        val emotionInfo = emotionNotify.emotionInfo
        val filePath = buildString {
            append(FilePath.emotionPath)
            append(emotionInfo.id)
            append(File.separator)
            append(JsonUtils.md5(emotionInfo.packageUrl))
            append(File.separator)
            append(getEmotionFileName(emotionInfo.type))
        }
        if (FileUtils.fileExists(filePath)) {
            return filePath
        } else {
            Logger.i("tag_emotion", "getEmotionAnimationResPath, no exist, filePath:$filePath")
            return null
        }
    }

    /**
     * Returns this manager itself, so service calls not overridden here reach the delegate from
     * EmotionModule.emptyService().
     */
    override fun getService(): IEmotionService = this

    /**
     * The result image is the frame at the notify's resultIndex.
     */
    override fun getEmotionAnimationResultPath(emotionNotify: EmotionNotify): String? =
        getEmotionFrame(emotionNotify.emotionInfo, emotionNotify.resultIndex)

    override fun getEmotionFrame(emotionInfo: EmotionInfo, index: Int): String? {
        val filePath = buildString {
            append(FilePath.emotionPath)
            append(emotionInfo.id)
            append(File.separator)
            append(JsonUtils.md5(emotionInfo.packageUrl))
            append(File.separator)
            // For example, index 2 looks for "result2.png" inside the package directory.
            append("result")
            append(index)
            append(".png")
        }
        if (FileUtils.fileExists(filePath)) {
            return filePath
        } else {
            Logger.i("tag_emotion", "getEmotionAnimationResultPath, no exist, filePath:$filePath")
            return null
        }
    }

    /**
     * Hops onto the UI dispatcher so that listeners see onSlotMachinePlayComplete on that
     * dispatcher.
     */
    override fun notifyEmotionAnimationPlayComplete(emotionNotify: EmotionNotify) {
        launch {
            withContext(Dispatcher.UI) {
                listeners.forEachObserver {
                    it.onSlotMachinePlayComplete(emotionNotify)
                }
            }
        }
    }

    /**
     * The first cache check runs without switching dispatchers, so a hit returns at once. refresh
     * = true skips both checks and always fetches. A success with null data becomes
     * NetworkResDataNullError and leaves the cache untouched. A failure is returned unchanged, and
     * every result is logged.
     */
    override suspend fun getEmotion(emotionId: Int, refresh: Boolean): Resource<EmotionInfo> {
        if (!refresh) {
            val emotionInfoInMemory = emotionInfoById[emotionId]
            if (emotionInfoInMemory != null) {
                return Resource.Success(emotionInfoInMemory)
            }
        }
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // Checked again on the io dispatcher unless refreshing; only a cache miss or a refresh
            // reaches the network below.
            val emotionInfoInMemory = emotionInfoById[emotionId]
            if (!refresh && emotionInfoInMemory != null) {
                return@withContext Resource.Success(emotionInfoInMemory)
            }
            when (val res = emotionHttpService.fetchEmotionInfo(emotionId).toResource()) {
                is Resource.Success -> {
                    val emotionInfo = res.data.data ?: return@withContext Resource.Failure(NetworkResDataNullError())
                    // Only the id map gets the fetched info; the package list and the kind map are
                    // not touched.
                    updateEmotions(arrayListOf(emotionInfo))
                    return@withContext Resource.Success(emotionInfo)
                }
                is Resource.Failure -> {
                    return@withContext res
                }
            }
        }.also { res ->
            Logger.i("tag_emotion", "getEmotion, emotionId:$emotionId", res)
        }
    }

    override suspend fun sendEmotion(emotionId: Int, position: Int): Resource<Boolean> {
        // With no current room it fails with RoomNotInRoomError and sends nothing.
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNotInRoomError())
        val request = SendEmotionRequest(emotionId, roomId, position = position)
        // The response body is discarded; any success maps to true.
        return when (val res = emotionHttpService.sendEmotion(request).toResource()) {
            is Resource.Success -> Resource.Success(true)
            is Resource.Failure -> res
        }
    }

    override fun addListener(listener: EmotionListener) {
        listeners.addObserver(listener)
    }

    override fun removeListener(listener: EmotionListener) {
        listeners.removeObserver(listener)
    }

    /**
     * Runs in a launched coroutine, so callers return before the caches are empty.
     * emotionPackagesByLanguage and the stored JSON are kept, so a later getEmotionPackages(true)
     * can reload from the local store.
     */
    override fun clear() {
        launch {
            emotionPackages.clear()
            emotionPackagesByKind.clear()
            emotionInfoById.clear()
        }
    }

    /**
     * Appends to the list and overwrites the kind entry and each emotion's id entry. Removing an
     * older package of the same kind from the list is left to updateEmotionPackages.
     */
    private suspend fun addCacheEmotionPackage(emotionPackage: EmotionPackage) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            emotionPackages.add(emotionPackage)
            emotionPackagesByKind[emotionPackage.kind] = emotionPackage
            emotionPackage.emotionList.forEach {
                emotionInfoById[it.id] = it
            }
        }
    }

    /**
     * Get emotion list by emotionIds, emotions that can't be fetched are skipped
     */
    override suspend fun getEmotion(emotionIds: Set<Int>, refresh: Boolean): Resource<List<EmotionInfo>> {
        // The ids are fetched one after another through the flow, and failures are dropped, so the
        // result is always Success. For example, ids {1, 2, 3} where 2 fails give Success([info1,
        // info3]) in set iteration order. The cast holds because nulls are filtered out before
        // collecting.
        @Suppress("UNCHECKED_CAST")
        val resultEmotionList = emotionIds.asFlow().map {
            val emotionRes = getEmotion(it, refresh)
            if (emotionRes is Resource.Success) emotionRes.data else null
        }.filter { it != null }
                .toCollection(ArrayList()) as List<EmotionInfo>
        return Resource.Success(resultEmotionList)
    }

    private suspend fun copyEmotionPackages(): List<EmotionPackage> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            ArrayList<EmotionPackage>().apply {
                addAll(emotionPackages)
            }
        }
    }

    private fun getEmotionFileName(type: Int): String {
        // SVGA and SLOT_MACHINE share "emotion.svga", and WEBP uses "emotion.webp"; any other
        // value, including an unknown type, gives an empty name.
        return when (EmotionType.fromValue(type)) {
            EmotionType.SVGA ->
                "emotion.svga"

            EmotionType.SLOT_MACHINE -> {
                "emotion.svga"
            }

            EmotionType.WEBP -> "emotion.webp"

            else -> ""
        }
    }

    /**
     * Keyed by id and by the MD5 of the URL: for id 7 the result is emotionPath + "7" + separator
     * + md5(url). A new URL for the same id therefore gets a new directory.
     */
    private fun getEmotionPackagePath(emotionId: Int, packageUrl: String): String {
        return buildString {
            append(FilePath.emotionPath)
            append(emotionId)
            append(File.separator)
            append(JsonUtils.md5(packageUrl))
        }
    }

    /**
     * Depends only on the id: for id 7 the zip is emotionPath + "7.zip".
     */
    private fun getEmotionZipPath(emotionId: Int): String {
        return buildString {
            append(FilePath.emotionPath)
            append(emotionId)
            append(".zip")
        }
    }

    /**
     * Sends one (id, version) pair for every cached emotion plus the current language. On success
     * it records lastUpdateTime before checking the payload. A null payload becomes
     * NetworkResDataNullError, and a non-null list is merged through updateEmotionPackages.
     */
    private suspend fun getRemoteEmotionPackages(): Resource<List<EmotionPackage>> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val emotionVersions = ArrayList<EmotionVersion>(emotionInfoById.size).apply {
                emotionInfoById.forEach { (_, emotionInfo) ->
                    add(EmotionVersion(emotionInfo.id, emotionInfo.version))
                }
            }
            val currLang = getLanguageManager().getCurrentLanguage()
            when (val remoteEmotionPackages = emotionHttpService.fetchEmotionPackages(EmotionPackagesRequest(emotionVersions, currLang)).toResource()) {
                is Resource.Failure -> {
                    return@withContext remoteEmotionPackages
                }
                is Resource.Success -> {
                    lastUpdateTime = System.currentTimeMillis()
                    val remoteEmotionPackageList = remoteEmotionPackages.data.data ?: return@withContext Resource.Failure(NetworkResDataNullError())
                    updateEmotionPackages(remoteEmotionPackageList)
                    return@withContext Resource.Success(remoteEmotionPackageList)
                }
            }
        }
    }

    private fun notifyEmotionPackages(remoteEmotionPackages: List<EmotionPackage>) {
        // Launches on the UI dispatcher and returns at once, so delivery happens after this call.
        launch(Dispatcher.UI) {
            listeners.forEachObserver {
                it.onEmotionPackages(remoteEmotionPackages)
            }
        }
    }

    private fun handleSendEmotionNotify(sendEmotionNotify: SendEmotionNotify) {
        // Resolves the info from cache or network, checks that the type is supported, downloads
        // and unzips the package if its directory is missing, and only then delivers to listeners.
        // Each failure is logged and the notify is dropped without telling listeners.
        launch {
            val emotionRes = getEmotion(sendEmotionNotify.emotionId, false)
            if (emotionRes is Resource.Failure) {
                Logger.i("tag_emotion", "handleSendEmotionNotify, getEmotion, emotionId:${sendEmotionNotify.emotionId}", emotionRes)
                return@launch
            }
            // The cast holds because the Failure case returned above.
            val emotionInfo = (emotionRes as Resource.Success).data
            if (!isSupportedType(emotionInfo)) {
                Logger.i("tag_emotion", "handleSendEmotionNotify, no support type")
                return@launch
            }
            val downloadRes = suspendDownloadEmotion(emotionInfo)
            if (downloadRes is Resource.Success) {
                withContext(Dispatcher.UI) {
                    listeners.forEachObserver {
                        it.onEmotionNotify(sendEmotionNotify, emotionInfo)
                    }
                }
            } else {
                Logger.i("tag_emotion", "handleSendEmotionNotify, download emotionId:${sendEmotionNotify.emotionId}", emotionRes)
            }
        }
    }

    internal fun isSupportedType(emotionInfo: EmotionInfo): Boolean {
        // A type counts as supported when EmotionType.fromValue recognizes its value.
        return EmotionType.fromValue(emotionInfo.type) != null
    }

    private suspend fun loadLocalEmotionPackages(): Resource<List<EmotionPackage>> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val localEmotionPackagesByLanguageStr = EmotionLocalService.emotionPackagesMap
            val typeToken = object : TypeToken<HashMap<String, ArrayList<EmotionPackage>>>() {}.type
            // Unparseable JSON is logged and treated as null, so the map below starts empty.
            val localEmotionPackagesByLanguage: HashMap<String, ArrayList<EmotionPackage>>? = try {
                getGson().fromJson(localEmotionPackagesByLanguageStr, typeToken)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
            emotionPackagesByLanguage = localEmotionPackagesByLanguage ?: hashMapOf()
            val localEmotionPackages = emotionPackagesByLanguage[getLanguageManager().getCurrentLanguage()]
            // A missing or empty entry for the current language fails with
            // EmotionLocalEmotionsEmptyError, even when other languages have data.
            if (localEmotionPackages.isNullOrEmpty()) {
                return@withContext Resource.Failure(EmotionLocalEmotionsEmptyError())
            }
            // Checked again after parsing, so packages that reached the cache meanwhile are not
            // added a second time.
            if (emotionPackages.isEmpty()) {
                localEmotionPackages.forEach {
                    addCacheEmotionPackage(it)
                }
            }
            // Returns the live cache list, not a copy.
            return@withContext Resource.Success(emotionPackages)
        }
    }

    private suspend fun saveLocalEmotionPackages(remoteEmotionPackages: ArrayList<EmotionPackage>) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // Only the current language's entry is replaced, and the whole map, other languages
            // included, is rewritten as JSON.
            emotionPackagesByLanguage[getLanguageManager().getCurrentLanguage()] = remoteEmotionPackages
            EmotionLocalService.emotionPackagesMap = toJsonString(emotionPackagesByLanguage) ?: ""
        }
    }

    /**
     * Callback-based: an existing package directory calls onSuccess at once, on the caller's
     * thread. Otherwise a download task is queued, and its completion unzips the zip while its
     * failure reports a DownloadError.
     */
    private fun downloadEmotion(emotionInfo: EmotionInfo, onSuccess: ((String) -> Unit)?, onFailure: ((DownloadError) -> Unit)?) {
        val cachePath = getEmotionPackagePath(emotionInfo.id, emotionInfo.packageUrl)

        if (FileUtils.fileExists(cachePath)) {
            onSuccess?.invoke(cachePath)
            return
        }

        // The task id is the MD5 of the URL, the same value used in the package directory name.
        val taskId = JsonUtils.md5(emotionInfo.packageUrl)
        val emotionZipPackagePath = getEmotionZipPath(emotionInfo.id)
        val task = Task(taskId, emotionInfo.packageUrl, emotionZipPackagePath)
        task.listeners.addObserver(object : TaskStateListener {
            override fun onTaskComplete(task: Task) {
                super.onTaskComplete(task)
                when (val unzipResult = unzipEmotion(emotionInfo, emotionZipPackagePath)) {
                    is Resource.Success -> {
                        onSuccess?.invoke(unzipResult.data)
                    }
                    is Resource.Failure -> {
                        // A non-DownloadError is wrapped with its message kept, so onFailure
                        // always receives a DownloadError.
                        onFailure?.invoke(unzipResult.error as? DownloadError ?: DownloadError(unzipResult.error.msg))
                    }
                }
            }

            override fun onTaskFailed(task: Task, downloadError: ApiError) {
                super.onTaskFailed(task, downloadError)
                onFailure?.invoke(downloadError as? DownloadError ?: DownloadError(downloadError.msg))
                Logger.i("tag_emotion_download", "addDownloadEmotionResTask, task:$task, error:$downloadError")
            }
        })
        App.instance.getDownloadService().addTask(task)
    }

    /**
     * An existing destination directory is returned as-is, without touching the zip. After a
     * successful unzip the zip is deleted. After a failure both the zip and the partly filled
     * directory are deleted, so the existence check cannot later accept an incomplete directory
     * and the next call downloads again.
     */
    fun unzipEmotion(emotionInfo: EmotionInfo, emotionZipPackagePath: String): Resource<String> {
        val destinationDirPath = getEmotionPackagePath(emotionInfo.id, emotionInfo.packageUrl)
        if (FileUtils.fileExists(destinationDirPath)) {
            return Resource.Success(destinationDirPath)
        }

        return if (unzip(File(emotionZipPackagePath), File(destinationDirPath))) {
            FileUtils.deleteRecursively(emotionZipPackagePath)
            Resource.Success(destinationDirPath)
        } else {
            Logger.i("tag_emotion_unzip", "unzipEmotion fail, emotionId:${emotionInfo.id}")
            FileUtils.deleteRecursively(emotionZipPackagePath)
            FileUtils.deleteRecursively(destinationDirPath)
            Resource.Failure(EmotionUnzipFailed())
        }
    }

    /**
     * Checks for the directory first to skip the download. Otherwise it suspends until one of the
     * two callbacks resumes it with the unzip path or the error.
     */
    override suspend fun suspendDownloadEmotion(emotionInfo: EmotionInfo): Resource<String> {
        val cachePath = getEmotionPackagePath(emotionInfo.id, emotionInfo.packageUrl)
        if (FileUtils.fileExists(cachePath)) {
            return Resource.Success(cachePath)
        }
        return suspendCancellableCoroutine { continuation ->
            val onSuccess = { result: String -> continuation.resume(Resource.Success(result)) }
            val onFailure = { error: DownloadError -> continuation.resume(Resource.Failure(error)) }
            downloadEmotion(emotionInfo, onSuccess, onFailure)
        }
    }

    /**
     * Returns whether any of the given emotions changed the cache
     */
    private suspend fun updateEmotions(emotionInfos: List<EmotionInfo>): Boolean {
        var isUpdated = false
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            emotionInfos.forEach {
                // Compared with equals, so an identical info does not mark the cache as updated.
                if (emotionInfoById[it.id] != it) {
                    emotionInfoById[it.id] = it
                    isUpdated = true
                }
            }
        }
        return isUpdated
    }

    /**
     * Each incoming package replaces the cached package of the same kind and moves to the end. For
     * example, a cache [A(kind 1), B(kind 2)] and a remote list [A'(kind 1)] give [B, A']. Kinds
     * missing from the remote list keep their cached package, and infos of replaced packages stay
     * in emotionInfoById unless overwritten.
     */
    private suspend fun updateEmotionPackages(emotionPackages: List<EmotionPackage>) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            emotionPackages.forEach { emotionPackage ->
                val oldEmotionPackage = emotionPackagesByKind[emotionPackage.kind]
                if (oldEmotionPackage != null) {
                    // The qualifier is needed because the parameter emotionPackages shadows the
                    // field.
                    this@EmotionManager.emotionPackages.remove(oldEmotionPackage)
                }
                addCacheEmotionPackage(emotionPackage)
            }
        }
    }
}
