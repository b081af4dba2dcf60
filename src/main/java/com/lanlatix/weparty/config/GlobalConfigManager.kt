/*
 * Keeps the app's global configs as lists of JSON strings keyed by config type value, restored
 * from preferences at startup and refreshed from the server. Batch refreshes run through a
 * serial-handler runnable that reposts itself every 15 minutes, and they skip the request while
 * the last successful batch is newer than that. Single-type refreshes use a separate per-type
 * timestamp. After fetches, listeners registered for each type are notified. The manager also
 * decides whether an H5 game may open by comparing the installed version code with the game's
 * remote minimum and checking its downloaded files.
 */
package com.lanlatix.weparty.config

import android.util.Log
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.App
import com.lanlatix.weparty.constant.ProductFlavor
import com.lanlatix.weparty.module.game.data.GameAppVersionOldCanPlayGameError
import com.lanlatix.weparty.module.game.data.GameAppVersionOldNeedUpgradeError
import com.lanlatix.weparty.module.game.data.GameInfoLostError
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.storage.file.FilePath
import app.common.Result2
import app.game.model.GameVersion
import app.log.Logger2
import app.socket.ApiResponse
import app.util.collect.ObserverList
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileReader
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Created on first access and shared afterwards.
 */
val globalConfigManager: GlobalConfigManager by lazy { GlobalConfigManagerImpl() }

/**
 * JvmName avoids a JVM clash with the getter generated for globalConfigManager, which would also
 * be named getGlobalConfigManager.
 */
@JvmName("globalConfigManagerOf")
fun getGlobalConfigManager(): GlobalConfigManager = globalConfigManager

class GlobalConfigManagerImpl : BaseFrame<FrameEvent>(), GlobalConfigManager {

    /**
     * Hands the refresh runnable to the frame's handler, then clears both kinds of fetch timestamp
     * and the in-memory cache so freshness checks treat every type as stale; the preferences copy
     * is not cleared here.
     */
    override fun logout() {
        launch {
            runOnHandler(getConfigRunnable)
            lastFetchTime = 0L
            lastUpdateTimes.clear()
            configs.clear()
        }
    }

    /**
     * Time of the last successful batch fetch; 0 makes the next non-forced getAllGlobalConfig call
     * fetch.
     */
    private var lastFetchTime = 0L
    /**
     * Lazy, so the network service is looked up only when the first request is made.
     */
    private val configHttpServiceLazy = lazy { App.instance.getNetworkService().getService(GlobalConfigApi::class.java) }
    private val configHttpService by configHttpServiceLazy

    /**
     * Restored from the saved JSON; a parse failure is logged, and it or a null result yields an
     * empty map, so bad cached data cannot break creation.
     */
    private val configs = GlobalConfigLocalService.configMap.let {
        try {
            gson.fromJson<HashMap<Int, List<String>>>(it, object : TypeToken<HashMap<Int, List<String>>>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        } ?: hashMapOf()
    }

    /**
     * Observers for each config type; a type's entry is created on the first add.
     */
    private val listeners2 = ConcurrentHashMap<GlobalConfigType, ObserverList<GlobalConfigListener>>()
    /**
     * Time of the last successful refresh of each type through getGlobalConfig, kept separately
     * from lastFetchTime.
     */
    private val lastUpdateTimes = ConcurrentHashMap<GlobalConfigType, Long>()

    /**
     * The int values of all config types, sent together in a batch request.
     */
    private val configTypeValues = GlobalConfigType.values().map { it.value }

    /**
     * Each run performs a non-forced batch refresh and then queues the next run, which forms a
     * repeating timer.
     */
    private val configRunnableLazy = lazy {
        Runnable {
            getAllGlobalConfig(false)
            scheduleConfigRefresh()
        }
    }

    private val getConfigRunnable by configRunnableLazy

    /**
     * Removes any queued run before posting a delayed one, so a forced refresh restarts the
     * countdown instead of adding a second timer.
     */
    private fun scheduleConfigRefresh() {
        val runnable = getConfigRunnable
        removeFromSerialHandler(runnable)
        runOnSerialHandler(runnable, REFRESH_CONFIG_INTERVAL)
    }

    /**
     * Parses only the first string of the type's list into clazz; returns null when the list is
     * null or empty or when parsing yields null.
     */
    suspend fun <T> suspendGetConfig(type: GlobalConfigType, clazz: Class<T>): T? {
        val list = getCachedOrRemoteConfig(type)
        return if (list.isNullOrEmpty()) null else list.firstOrNull()?.fromJson2(clazz)
    }

    // 相比 getConfig，如果没有配置，先去拉一次
    override suspend fun getCachedOrRemoteConfig(type: GlobalConfigType): List<String>? {
        // An empty cached list counts as missing, so it triggers a fetch just as an absent key
        // does.
        return configs[type.value]?.takeIf { it.isNotEmpty() } ?: suspendGetRemoteConfig(type)
    }

    // 获取指定类型的配置数据
    override fun getConfig(configType: GlobalConfigType): List<String>? {
        return configs[configType.value]
    }

    // 强制或过期时先去服务器拉取，再返回本地配置
    override fun getGlobalConfig(forceNet: Boolean, configType: GlobalConfigType): SingleEventLiveData<List<String>?> {
        val onceMutableLiveData = SingleEventLiveData<List<String>?>()
        launch {
            // Example: a type whose last success was 10 minutes ago gives 600000 ≤ 900000, so no
            // fetch happens; a type never fetched compares against 0 and fetches.
            val hasUpdate = forceNet || System.currentTimeMillis() - (lastUpdateTimes[configType] ?: 0L) > REFRESH_CONFIG_INTERVAL
            if (hasUpdate) {
                val res = suspendGetGlobalConfig(listOf(configType.value))
                // Only a success stamps the time, so a failed fetch is retried on the next call.
                if (res is Result2.Success) {
                    lastUpdateTimes[configType] = System.currentTimeMillis()
                }
            }
            // Posted whether or not the fetch succeeded, so it falls back to the cached list;
            // listeners hear about it only when it is non-null.
            val config = configs[configType.value]
            onceMutableLiveData.postValue(config)
            config?.let { notifyConfigs(configType, it) }
        }
        return onceMutableLiveData
    }

    override fun getAllGlobalConfig(forceNet: Boolean) {
        // A forced call also restarts the periodic timer.
        if (forceNet) {
            scheduleConfigRefresh()
        }
        launch {
            // 没有过期
            if (!forceNet && System.currentTimeMillis() - lastFetchTime <= REFRESH_CONFIG_INTERVAL) {
                return@launch
            }
            val res = suspendGetGlobalConfig(configTypeValues)
            if (res is Result2.Success) {
                lastFetchTime = System.currentTimeMillis()
            }
            // Listeners get a snapshot even after a failed fetch, which means they receive the
            // cached values.
            notifyConfigs(copyConfigs())
        }
    }

    override suspend fun <T> suspendGetConfigList(type: GlobalConfigType, clazz: Class<T>): List<T> {
        // Strings that fromJson2 cannot turn into T are dropped, and a null list gives an empty
        // result.
        return getCachedOrRemoteConfig(type)?.mapNotNull {
            it.fromJson2(clazz)
        }?.toList() ?: emptyList()
    }

    /**
     * Every requested value is overwritten, so a type missing from the response, or a null body,
     * leaves an empty list instead of the old one. A non-success result leaves both the cache and
     * preferences unchanged.
     */
    private suspend fun suspendGetGlobalConfig(values: List<Int>): Result2<ApiResponse<GetGlobalConfigRes>> {
        val res = configHttpService.getGlobalConfig(GetGlobalConfigReq(values))
        Logger2.logResult("tag_global_config", "suspendGetGlobalConfig", res)
        if (res is Result2.Success) {
            val configsMap = res.data.data?.configsMap
            values.forEach { value ->
                configs[value] = configsMap?.get(value) ?: emptyList()
            }
            // Saves the whole map as one JSON string, including types that were not part of this
            // request.
            withContext(coroutineContext) {
                val json = configs.toJson2()
                GlobalConfigLocalService.configMap = json ?: ""
            }
        }
        return res
    }

    private suspend fun suspendGetRemoteConfig(type: GlobalConfigType): List<String>? {
        // Captured before the request so that a non-success result can fall back to it.
        val cachedConfig = configs[type.value]
        val res = try {
            configHttpService.getGlobalConfig(GetGlobalConfigReq(listOf(type.value)))
        } catch (e: Exception) {
            // A thrown exception returns null, not the cached list.
            return null
        }
        return try {
            Logger2.logResult("tag_global_config", "suspendGetConfig,type:${type.value}", res)
            if (res is Result2.Success) {
                // On success, only an entry present in the response replaces the cache; a missing
                // entry returns null and keeps the old value. Preferences are not updated on this
                // path.
                res.data.data?.configsMap?.get(type.value)?.also {
                    configs[type.value] = it
                }
            } else {
                cachedConfig
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A separate map lets listeners be notified from a snapshot instead of the live cache that
     * fetches keep writing to.
     */
    private suspend fun copyConfigs(): Map<Int, List<String>> {
        return withContext(coroutineContext) {
            val copy = mutableMapOf<Int, List<String>>()
            copy.putAll(configs)
            copy
        }
    }

    private fun notifyConfigs(configs: Map<Int, List<String>>) {
        configs.forEach { (value, list) ->
            val type = GlobalConfigType.fromValue(value) ?: return@forEach
            listeners2[type]?.forEach { it.onConfigGet(type, list) }
        }
    }

    private fun notifyConfigs(configType: GlobalConfigType, configs: List<String>) {
        listeners2[configType]?.forEach { it.onConfigGet(configType, configs) }
    }

    /**
     * Creates the type's list on first use; addIfAbsent keeps one listener from being registered
     * twice for the same type.
     */
    override fun addConfigListener(configType: GlobalConfigType, l: GlobalConfigListener) {
        (listeners2[configType] ?: ObserverList<GlobalConfigListener>()).also {
            it.addIfAbsent(l)
            listeners2[configType] = it
        }
    }

    /**
     * Stores a list for the type even when none existed, so a removal can leave an empty entry
     * behind.
     */
    override fun removeConfigListener(configType: GlobalConfigType, l: GlobalConfigListener) {
        (listeners2[configType] ?: ObserverList<GlobalConfigListener>()).also {
            it.remove(l)
            listeners2[configType] = it
        }
    }

    /**
     * Returns Success unless the cached config is missing or the remote minimum client version is
     * above the installed version code.
     */
    override suspend fun checkGameValid(type: GlobalConfigType): Result2<*> {
        // Read before the remote fetch updates the cache, so with nothing cached the result is
        // GameInfoLostError even when the fetch succeeds; the fetch and the local file lookup
        // still run first.
        val localConfig = configs[type.value]?.firstOrNull()?.fromJson2(GameVersionConfig::class.java)
        val gameConfig = suspendGetRemoteConfig(type)?.firstOrNull()?.fromJson2(GameVersionConfig::class.java)
        val gameVersion = getGameInfo(type, gameConfig)
        if (localConfig == null) {
            return Result2.Failure(GameInfoLostError())
        }
        val remoteVersion = gameVersion.remoteVersion
        // A null remote config, whether from a failed fetch, a missing entry or a parse failure,
        // skips the version check and ends in Success.
        if (remoteVersion != null){
            // Example: a lite build with minLiteClientVersion 130 and installed code 125 fails; if
            // index.html exists the error is GameAppVersionOldCanPlayGameError, otherwise
            // GameAppVersionOldNeedUpgradeError.
            if (ProductFlavor.isLite()){
                if (remoteVersion.minLiteClientVersion > AppVersionHelper.fetchVersionCode()) {
                    return if (gameVersion.isGameDownloaded(type)) {
                        Result2.Failure(GameAppVersionOldCanPlayGameError())
                    } else {
                        Result2.Failure(GameAppVersionOldNeedUpgradeError())
                    }
                }
            }else {
                if (remoteVersion.minClientVersion > AppVersionHelper.fetchVersionCode()) {
                    return if (gameVersion.isGameDownloaded(type)) {
                        Result2.Failure(GameAppVersionOldCanPlayGameError())
                    } else {
                        Result2.Failure(GameAppVersionOldNeedUpgradeError())
                    }
                }
            }
        }
        return Result2.Success(Any())
    }

    /**
     * Builds H5GameInfo from the local game folder's version.txt and the remote config; a missing
     * folder or file, or a file that cannot be parsed, leaves localVersion null.
     */
    private suspend fun getGameInfo(type: GlobalConfigType,gameConfig : GameVersionConfig?) : H5GameInfo{
        // Types outside these six give -1, which produces the folder name game--1.
        val folderName = when (type) {
            GlobalConfigType.GLOBAL_TEXAS_COWBOY_VERSION_INFO  -> DecorType.TEXAS_COWBOY.value
            GlobalConfigType.GLOBAL_TEEN_PARTI_VERSION_INFO  ->  DecorType.TEEN_PATTI.value
            GlobalConfigType.GLOBAL_RUSSION_TURNTABLE_VERSION_INFO -> DecorType.RUSSIAN_ROULETTE.value
            GlobalConfigType.GLOBAL_GREEDY_BOX_VERSION_INFO -> DecorType.GREEDY_BOX.value
            GlobalConfigType.GLOBAL_JACKPOT_SLOT_VERSION_INFO -> DecorType.SLOT_PRO.value
            GlobalConfigType.GLOBAL_ROCKET_CRUSH_VERSION_INFO -> DecorType.ROCKET_CRUSH.value
                else -> -1
        }
        val dirPath: String = "${FilePath.offlineH5}game-${folderName}"
        val dir = File(dirPath)
        if (!dir.exists() || !dir.isDirectory) {
            return H5GameInfo(null, gameConfig)
        }
        // File reading and parsing run on the pool dispatcher instead of the caller's thread.
        val gameVersion=withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val cfgFile = File("$dirPath${File.separator}version.txt")
            var result: GameVersion? = null
            if (cfgFile.exists() && cfgFile.isFile) {
                try {
                    result = FileReader(cfgFile).use { gson.fromJson(it, GameVersion::class.java) }
                } catch (e: Exception) {
                    Logger2.error(TAG_GAME, "getLocalGameInfo version fail, for ${e.message}")
                }
            }
            return@withContext result
        }
      return  if(gameVersion==null) H5GameInfo(null, gameConfig) else H5GameInfo(gameVersion, gameConfig)
    }

    private companion object {
        const val TAG_GAME = "tag_game"

        /**
         * 15 × 60 × 1000 = 900000 ms, shared by the timer and both freshness checks.
         */
        const val REFRESH_CONFIG_INTERVAL = 15 * 60 * 1000L
    }
}
