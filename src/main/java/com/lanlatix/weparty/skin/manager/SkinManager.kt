/*
 * Keeps the app's current skin in memory, persists it as JSON through SkinLocalService, and turns
 * it into resource files on disk that listeners can use. A skin moves from a remote fetch, to
 * being stored as current, to a zip that is reused or downloaded under a name taken from its md5,
 * to an unzipped folder named by its id. Resource files are then looked up per type by suffix and
 * sent to listeners on the UI dispatcher. Most work runs in coroutines launched on this object's
 * own scope, and all of them read and replace the single currentSkinInfo field. An id of -1 marks
 * the default skin, which has no resources.
 */
package com.lanlatix.weparty.skin.manager

import android.util.Log
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.network.data.NetworkResDataNullError
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.md5
import com.lanlatix.frame.util.unzip
import com.lanlatix.weparty.App
import com.lanlatix.weparty.skin.data.SkinFileSuffix
import com.lanlatix.weparty.skin.data.SkinListInfo
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.data.SkinType
import com.lanlatix.weparty.skin.data.SkinUnzipError
import com.lanlatix.weparty.module.skin.data.UserSkinOpType
import com.lanlatix.weparty.skin.datasource.local.SkinLocalService
import skinapi.SkinHttpService
import skindata.SkinInfo
import skinlistener.SkinListener
import app.util.collect.ObserverList
import resource.DownloadError
import resource.Resource
import resource.toResource
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import logger.Logger
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.EnumMap
import java.util.HashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The scope uses a SupervisorJob, so one launched skin job that fails does not cancel the others
 * started from the same manager.
 */
class SkinManager : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL) {
    private val listeners = ObserverList<SkinListener>()
    private val skinHttpService: SkinHttpService by lazy {
        App.instance.getNetworkService().getService(SkinHttpService::class.java)
    }

    private var currentSkinInfo: SkinInfo? = null

    /**
     * Restores the persisted skin when the manager is created. JSON that fails to parse leaves no
     * current skin, and a stored skin whose isDownloaded is false is cleared from both memory and
     * storage.
     */
    init {
        val skinInfoJson = SkinLocalService.skinInfo
        currentSkinInfo = try {
            gson.fromJson<SkinInfo>(skinInfoJson, object : TypeToken<SkinInfo>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        if (currentSkinInfo?.isDownloaded == false) {
            clearCurrentSkin()
        }
    }

    /**
     * Sets the order in which getSkinResourceFiles probes suffixes. Its result is keyed by suffix,
     * so a type with both an SVGA and a PNG file returns both entries.
     */
    private val skinFileSuffixPriorityList: List<SkinFileSuffix> by lazy { listOf(SkinFileSuffix.SVGA, SkinFileSuffix.PNG) }

    // 皮肤根目录，不存在时先创建
    val skinRootDir: String get() = FilePath.skinPath.toString().also { FileUtils.mkdirs(it) }

    /**
     * Gives LIGHT for no skin or the default id -1. Otherwise it reads fontColorType from the
     * skin's config JSON: {"fontColorType":1} gives DARK, while 2, a missing key or config that is
     * not valid JSON all give LIGHT.
     */
    val skinType: SkinType
        get() {
            val skinInfo = getSkinInfo()
            if (skinInfo == null || skinInfo.id == -1L) return SkinType.LIGHT
            val skinConfig = skinInfo.config
            val skinType = try {
                JSONObject(skinConfig).optInt("fontColorType", 0)
            } catch (e: Exception) {
                0
            }
            return if (skinType == 1) SkinType.DARK else SkinType.LIGHT
        }

    fun getSkinInfo(): SkinInfo? = currentSkinInfo

    fun getCurrentSkinInfo(): SkinInfo? = currentSkinInfo

    /**
     * Resets memory and storage together, so the init block on the next start also finds no skin.
     */
    fun clearCurrentSkin() {
        currentSkinInfo = null
        SkinLocalService.skinInfo = ""
    }

    /**
     * Reports its result only through the callbacks, which run on the thread pool and not on the
     * UI thread. An existing zip for this skin name skips the download and goes straight to
     * unzipping.
     */
    private fun addDownloadSkinTask(
        skinInfo: SkinInfo, success: ((String) -> Unit)?,
        failed: ((ApiError) -> Unit)?
    ) {
        val savePath = getSkinZipPath(skinInfo.name)
        if (FileUtils.fileExists(savePath)) {
            launch(Dispatcher.WENEXT_THREAD_POOL) {
                when (val r = unzipSkinPackage(skinInfo, savePath)) {
                    is Resource.Success -> {
                        success?.invoke(r.data)
                    }
                    is Resource.Failure -> {
                        failed?.invoke(r.error)
                    }
                }
            }
        } else {
            // The task id is the md5 of the skin name, the same hash used to name the zip in
            // getSkinZipPath.
            val task = Task(skinInfo.name.md5(), skinInfo.name, savePath)
            val listener = object : TaskStateListener {
                override fun onTaskComplete(task: Task) {
                    super.onTaskComplete(task)
                    // Unzipping is launched on this scope rather than run inside the download
                    // callback.
                    launch(Dispatcher.WENEXT_THREAD_POOL) {
                        when (val r = unzipSkinPackage(skinInfo, savePath)) {
                            is Resource.Success -> {
                                success?.invoke(r.data)
                            }
                            is Resource.Failure -> {
                                failed?.invoke(r.error)
                            }
                        }
                    }
                }

                override fun onTaskFailed(task: Task, error: ApiError) {
                    super.onTaskFailed(task, error)
                    failed?.invoke(error)
                    Logger.e("tag_skin_download", "addDownloadSkinTask, task:$task, error:$error")
                }
            }
            task.listeners.add(listener)
            App.instance.getDownloadService().addTask(task)
        }
    }

    fun addListener(l: SkinListener) {
        listeners.addObserver(l)
    }

    fun removeListener(l: SkinListener) {
        listeners.removeObserver(l)
    }

    /**
     * 获取皮肤列表
     */
    suspend fun getSkinList() = skinHttpService.getSkinList().toResource()

    /**
     * Unlike the set overload, this one does not check isDownloaded or the default id -1. It only
     * looks for files on disk.
     */
    fun getResourceMap(skinResourceType: SkinResourceType): Map<String, String>? {
        val skinInfo = currentSkinInfo ?: return null
        return getSkinResourceFiles(skinInfo, skinResourceType)
    }

    /**
     * Returns null when no skin is usable and also when none of the requested types has a file, so
     * callers never get an empty map.
     */
    fun getResourceMap(resourceTypeSet: Set<SkinResourceType>): EnumMap<SkinResourceType, Map<String, String>>? {
        val skinInfo = currentSkinInfo
        if (skinInfo == null || !skinInfo.isDownloaded || skinInfo.id == -1L) {
            return null
        }
        val resultMap = EnumMap<SkinResourceType, Map<String, String>>(SkinResourceType::class.java)
        resourceTypeSet.forEach {
            getSkinResourceFiles(skinInfo, it)?.let { map ->
                resultMap[it] = map
            }
        }
        return if (resultMap.isEmpty()) null else resultMap
    }

    /**
     * 获取当前皮肤
     * @param forceNet 是否强制获取远程数据
     */
    fun getCurrentSkin(forceNet: Boolean) {
        // The forced branch returns early only after a successful download, or after clearing when
        // the remote skin is not downloaded. A remote failure or a failed download falls through
        // to the local path below, which retries with whatever is now current.
        launch {
            if (forceNet) {
                val result = getRemoteSkin()
                if (result is Resource.Success) {
                    val skinInfo = result.data
                    if (skinInfo.isDownloaded) {
                        setCurrentSkinInfo(skinInfo)
                        // 保存皮肤信息到本地
                        saveLocalSkinInfo()
                        val downResult = suspendDownloadSkin(skinInfo)
                        if (downResult is Resource.Success) {
                            // 下载成功，通知皮肤资源已更新
                            notifySkinResource(skinInfo)
                            return@launch
                        }
                    } else {
                        clearCurrentSkin()
                        return@launch
                    }
                }
            }
            // Id -1 is the default skin set by notifySkinResource when a skin had no resources, so
            // there is nothing to download.
            if (currentSkinInfo?.id == -1L) return@launch
            val skinInfo = currentSkinInfo
            if (skinInfo == null || !skinInfo.isDownloaded) {
                // 清空本地皮肤信息
                clearCurrentSkin()
                // 重新获取远程皮肤
                reloadSkinResource()
            } else {
                val downResult = suspendDownloadSkin(skinInfo)
                if (downResult is Resource.Success) {
                    // 下载成功，通知皮肤资源已更新
                    notifySkinResource(skinInfo)
                }
            }
        }
    }

    /**
     * The network call and its unwrapping run on the thread pool. A successful response whose
     * inner data is null becomes a NetworkResDataNullError failure, so callers can treat Success
     * as always holding a skin.
     */
    private suspend fun getRemoteSkin(): Resource<SkinInfo> {
        val result: Resource<SkinInfo> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            when (val r = skinHttpService.fetchSkin().toResource()) {
                is Resource.Success -> {
                    val skinInfo = r.data.data
                    if (skinInfo == null) {
                        Resource.Failure(NetworkResDataNullError())
                    } else {
                        Resource.Success(skinInfo)
                    }
                }
                is Resource.Failure -> r
            }
        }
        Logger.i("tag_skin", "getRemoteSkin", result)
        return result
    }

    fun release() {
        clearCurrentSkin()
    }

    /**
     * Joins the root and the id with no separator. getSkinResourceFiles builds the same folder, so
     * for id 42 both use "<root>42".
     */
    fun getSkinPathById(skinId: Long) = skinRootDir + skinId

    /**
     * The zip is named by the md5 of the skin name, so skins with the same name share one zip and
     * reuse it.
     */
    fun getSkinZipPath(skinName: String) = skinRootDir + skinName.md5() + ".zip"

    /**
     * Example: for id 42 and a type whose type string is "bg", this checks "<root>42/bg.svga" and
     * then "<root>42/bg.png". It returns a map from each suffix found to its full path, or null if
     * neither file exists.
     */
    fun getSkinResourceFiles(skinInfo: SkinInfo, skinResourceType: SkinResourceType): Map<String, String>? {
        val map = HashMap<String, String>()
        val filePrefix = skinRootDir + skinInfo.id + File.separator + skinResourceType.type
        for (suffix in skinFileSuffixPriorityList) {
            val fileName = "$filePrefix.${suffix.suffix}"
            if (FileUtils.fileExists(fileName)) {
                map[suffix.suffix] = fileName
            }
        }
        return if (map.isEmpty()) null else map
    }

    /**
     * Scans for files on the thread pool and calls listeners on the UI dispatcher. If no type has
     * a file, listeners are not called and the skin is changed to the default id -1.
     */
    fun notifySkinResource(
        skinInfo: SkinInfo,
        resourceTypeSet: Set<SkinResourceType> = SkinResourceType.values().toSet()
    ) {
        launch {
            val resultMap = EnumMap<SkinResourceType, Map<String, String>>(SkinResourceType::class.java)
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                resourceTypeSet.forEach {
                    val map = getSkinResourceFiles(skinInfo, it)
                    if (map != null) {
                        resultMap[it] = map
                    }
                }
            }
            if (resultMap.isEmpty()) {
                // 皮肤资源为空，设置默认皮肤
                skinInfo.id = -1L
                // saveLocalSkinInfo writes currentSkinInfo, not this parameter, so the -1 id is
                // stored only when skinInfo is the same object as the current skin.
                saveLocalSkinInfo()
                return@launch
            }
            withContext(Dispatcher.UI) {
                listeners.forEach {
                    it.onSkinResourceChanged(resultMap)
                }
            }
        }
    }

    /**
     * 重新获取皮肤
     */
    private fun reloadSkinResource() {
        // Works like the forced branch of getCurrentSkin, but it ignores a remote skin that is not
        // downloaded and does not fall back to local data.
        launch {
            val remoteResourceResult = getRemoteSkin()
            if (remoteResourceResult is Resource.Success) {
                val skinInfo = remoteResourceResult.data
                if (skinInfo.isDownloaded) {
                    setCurrentSkinInfo(skinInfo)
                    // 保存皮肤信息到本地
                    saveLocalSkinInfo()
                    val downResult = suspendDownloadSkin(skinInfo)
                    if (downResult is Resource.Success) {
                        // 下载成功，通知皮肤资源已更新
                        notifySkinResource(skinInfo)
                    }
                }
            }
        }
    }

    /**
     * If serialization returns null, an empty string is stored, which the init block treats as no
     * skin.
     */
    private suspend fun saveLocalSkinInfo() {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            SkinLocalService.skinInfo = currentSkinInfo.toJson() ?: ""
        }
    }

    fun setCurrentSkinInfo(skinInfo: SkinInfo) {
        currentSkinInfo = skinInfo
    }

    /**
     * 下载皮肤
     */
    suspend fun suspendDownloadSkin(skinInfo: SkinInfo): Resource<String> {
        val skinPackagePath = getSkinZipPath(skinInfo.name)
        if (FileUtils.fileExists(skinPackagePath)) {
            return unzipSkinPackage(skinInfo, skinPackagePath)
        }
        // Suspends until the download callbacks fire. The isActive checks keep a cancelled caller
        // from being resumed. Cancelling does not stop the queued download task.
        return suspendCancellableCoroutine { coroutine ->
            addDownloadSkinTask(skinInfo,
                success = {
                    if (coroutine.isActive) {
                        coroutine.resume(Resource.Success(it))
                    }
                },
                failed = {
                    if (coroutine.isActive) {
                        coroutine.resume(Resource.Failure(it))
                    }
                }
            )
        }
    }

    /**
     * 更新用户皮肤
     */
    suspend fun updateUserSkin(id: Long, type: UserSkinOpType) = skinHttpService.updateUserSkin(id, type.op).toResource()

    /**
     * 解压皮肤包
     */
    fun unzipSkinPackage(skinInfo: SkinInfo, skinPackagePath: String): Resource<String> {
        // An existing target folder counts as already unzipped, and its contents are not checked.
        // On success, the zip path is returned, not the folder path.
        val targetPath = getSkinPathById(skinInfo.id)
        if (FileUtils.fileExists(targetPath)) {
            return Resource.Success(skinPackagePath)
        }
        val result = unzip(File(skinPackagePath), File(targetPath))
        return if (result) {
            Resource.Success(skinPackagePath)
        } else {
            // 删除压缩包
            FileUtils.deleteRecursively(skinPackagePath)
            // 删掉解压目录
            FileUtils.deleteRecursively(targetPath)
            Resource.Failure(SkinUnzipError())
        }
    }

    /**
     * Only replaces and saves the current skin. It does not download or notify, so listeners see
     * no change until another call runs the download path.
     */
    fun updateLocalSkin(skinListInfo: SkinListInfo) {
        launch {
            // 更新本地皮肤信息
            setCurrentSkinInfo(SkinInfo(skinListInfo))
            // 保存皮肤信息到本地
            saveLocalSkinInfo()
        }
    }

    /**
     * An empty skin name stands for the default skin. Listeners then get a single Default entry
     * right away, and nothing is downloaded.
     */
    fun useCurrentSkin(currentSkinInfo: SkinInfo) {
        launch {
            setCurrentSkinInfo(currentSkinInfo)
            saveLocalSkinInfo()
            if (currentSkinInfo.name.isEmpty()) {
                // 通知皮肤资源已更新为默认皮肤
                withContext(Dispatcher.UI) {
                    listeners.forEach {
                        // Each listener gets its own map instance, so a listener that changes its
                        // map does not affect the others.
                        val resultMap = EnumMap<SkinResourceType, Map<String, String>>(SkinResourceType::class.java)
                        resultMap[SkinResourceType.Default] = hashMapOf("default" to "default")
                        it.onSkinResourceChanged(resultMap)
                    }
                }
                return@launch
            }
            // The passed skin is used here, since another launch on this scope may replace the
            // stored currentSkinInfo before this line runs.
            val downResult = suspendDownloadSkin(currentSkinInfo)
            if (downResult is Resource.Success) {
                // 下载成功，通知皮肤资源已更新
                notifySkinResource(currentSkinInfo)
            }
        }
    }
}
