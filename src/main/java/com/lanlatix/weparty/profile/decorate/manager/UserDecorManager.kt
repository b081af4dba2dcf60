/*
 * Keeps per-user decoration items in memory and fetches them from a socket repository when they
 * are missing or older than ten minutes. Single and batch reads check an LRU cache keyed by user
 * id, where each user holds an EnumMap by decoration type, and send only the misses to the server.
 * Server replies, the current user's own updates and pushed config maps are parsed by type into
 * DecorItem objects. Each one is then written through updateDecorCache, which stamps it and
 * notifies listeners on the UI dispatcher when the stored item changed. Pushed updates are
 * launched on a supervisor scope over a thread pool, so one failed launch does not cancel the
 * scope.
 */
package com.lanlatix.weparty.profile.decorate.manager

import android.os.SystemClock
import resource.toResource
import android.util.Log
import android.util.LruCache
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.util.toIntSafely
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashMap
import app.socket.ApiResponse
import app.util.collect.ObserverList
import profilehttp.DecorRepository
import app.decor.DecorItem
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame as AvatarFrameConfig
import app.decor.AvatarFrameDecor
import decordata.DecorBatchRequest
import decordata.DecorUpdateRequest
import app.decor.EmptyDecor
import app.decor.ImLevelLimitDecor as IMLevelLimitDecor
import app.decor.RoomGiftLevelUpSpeedUp
import app.decor.RoomGiftLevelUpSpeedUpDecor
import decordata.UserConfigData
import decordata.UserConfigResponse
import app.decor.HighPotentialVibrationPromptDecor as VibrationPromptDecor
import decorlistener.DecorListener
import resource.Resource
import resource.Resource.Failure
import resource.Resource.Success

/**
 * The class is its own CoroutineScope, so the bare launch in handleUserConfigUpdate runs on the
 * private supervisor scope's context.
 */
class UserDecorManager : UserDecorManagerApi, CoroutineScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    private val listeners = ObserverList<DecorListener>()
    /**
     * LruCache counts entries by default, so the limit of 200 applies to users, not to decor
     * items. Each value is a mutable EnumMap that updateDecorCache changes in place while holding
     * this cache's lock.
     */
    private val userDecorCache = LruCache<Long, EnumMap<DecorType, DecorItem>>(200)
    /**
     * Lazy, so the socket service is looked up on the first request rather than when the manager
     * is built.
     */
    private val profileHttpServiceLazy = lazy {
        App.instance.getNetworkService().getSocketService(DecorRepository::class.java)
    }
    private val profileHttpService: DecorRepository by profileHttpServiceLazy

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    override fun addListener(listener: DecorListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: DecorListener) {
        listeners.remove(listener)
    }

    /**
     * A cached item is returned only while it is under 600,000 ms old. For example, an item
     * stamped at elapsed time 1,000,000 is still returned at 1,500,000. Otherwise only this one
     * type is fetched for the uid, and the reply is parsed and cached.
     */
    override suspend fun getDecor(uid: Long, type: DecorType, useCache: Boolean): Resource<DecorItem> {
        if (useCache) {
            // This read is not inside the cache lock that updateDecorCache takes.
            val decor = userDecorCache[uid]?.get(type)
            if (decor != null && SystemClock.elapsedRealtime() - decor.cacheTime < 600 * 1000/*十分钟*/) {
                return Success(decor)
            }
        }
        return handleUserConfigResult(
            uid,
            type,
            profileHttpService.fetchDecors(uid, listOf(type.value)).toResource()
        )
    }

    /**
     * idList starts as a copy of every requested uid, and each fresh cache hit is moved from it
     * into uidMap. For uids {1, 2, 3} with only 2 fresh, the request carries [1, 3] and the cached
     * item for 2 is merged into the result.
     */
    override suspend fun getBatchDecors(
        uids: Set<Long>,
        type: DecorType,
        useCache: Boolean,
    ): Resource<Map<Long, DecorItem>> {
        val uidMap = HashMap<Long, DecorItem>()
        val idList = uids.toMutableList()
        if (useCache) {
            uids.forEach { uid ->
                val decor = userDecorCache[uid]?.get(type)
                if (decor != null && SystemClock.elapsedRealtime() - decor.cacheTime < 600 * 1000/*十分钟*/) {
                    uidMap[uid] = decor
                    idList.remove(uid)
                }
            }
        }
        // Every uid was served from the cache, so no request is sent.
        if (idList.isEmpty()) {
            return Success(uidMap)
        }
        return handleBatchGetUserConfigResult(
            idList,
            type,
            profileHttpService.fetchBatchDecors(DecorBatchRequest(uidList = idList, typeList = listOf(type.value))).toResource(),
            uidMap,
        )
    }

    /**
     * Sends the new config for the current user. The server's reply is parsed and cached under
     * that user's uid, which notifies listeners if the item changed.
     */
    override suspend fun updateUserConfig(type: DecorType, config: String): Resource<DecorItem> {
        val uid = ProfileManager.Defaults.getMyUid()
        return handleUserConfigResult(
            uid,
            type,
            profileHttpService.updateDecorConfig(DecorUpdateRequest(type.value, config)).toResource()
        )
    }

    /**
     * A Failure is returned unchanged and touches neither the cache nor the listeners. On Success,
     * a missing payload or a missing key gives an empty value, and a value that fails to parse is
     * logged. For avatar frames, either case falls back to EmptyDecor.
     */
    private suspend fun handleUserConfigResult(
        uid: Long, type: DecorType, result: Resource<ApiResponse<UserConfigResponse>>
    ): Resource<DecorItem> {
        return when (result) {
            is Failure -> result
            is Success -> {
                val data = result.data.data
                val value = data?.configMap?.get(type.value) ?: ""
                val decorData = when (type) {
                    DecorType.AVATAR_FRAME -> {
                        val avatarFrameConfig: AvatarFrameConfig? = try {
                            getGson().fromJson<AvatarFrameConfig>(value, object : TypeToken<AvatarFrameConfig>() {}.type)
                        } catch (e: Exception) {
                            Log.e("tag_gson", "froJsonErrorNull, e:$e")
                            null
                        }
                        avatarFrameConfig?.run {
                            AvatarFrameDecor(
                                url,
                                scaleRatio,
                                extraConfig,
                                newDynamicResourceUrl,
                                newAnimType,
                            )
                        } ?: EmptyDecor()
                    }
                    DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT -> {
                        VibrationPromptDecor(value.toIntSafely())
                    }
                    DecorType.USER_ROOM_GIFT_LEVEL_UP_SPEEDUP -> {
                        val roomGiftSpeedupConfig: RoomGiftLevelUpSpeedUp? = try {
                            getGson().fromJson<RoomGiftLevelUpSpeedUp>(value, object : TypeToken<RoomGiftLevelUpSpeedUp>() {}.type)
                        } catch (e: Exception) {
                            Log.e("tag_gson", "froJsonErrorNull, e:$e")
                            null
                        }
                        // The server's timestamp is used when present; otherwise device wall-clock
                        // time is used, a different clock from the elapsed-time cache stamp.
                        RoomGiftLevelUpSpeedUpDecor(roomGiftSpeedupConfig, data?.timestamp ?: System.currentTimeMillis())
                    }
                    // A value that is not a number gives a level of 0.
                    DecorType.IM_LEVEL_LIMIT -> IMLevelLimitDecor(value.toIntOrNull() ?: 0)
                    else -> EmptyDecor()
                }
                updateDecorCache(uid, type, decorData)
                Success(decorData)
            }
        }
    }

    /**
     * resultMap starts with the cached hits, and each fetched uid is added in request order. On
     * Failure those cached hits are dropped and only the failure is returned.
     */
    private suspend fun handleBatchGetUserConfigResult(
        uids: List<Long>, type: DecorType,
        result: Resource<ApiResponse<UserConfigData>>,
        uidMap: Map<Long, DecorItem>
    ): Resource<Map<Long, DecorItem>> {
        val resultMap = LinkedHashMap<Long, DecorItem>()
        resultMap.putAll(uidMap)

        when (result) {
            is Failure -> {
                return result
            }
            is Success -> {
                val dataResult = result.data.data
                val userConfigMap = dataResult?.decorMap
                uids.forEach { uid ->
                    val value = userConfigMap?.get(uid)?.find { it.type == type.value }?.config ?: ""
                    val decorData = when (type) {
                        DecorType.AVATAR_FRAME -> {
                            val avatarFrameConfig: AvatarFrameConfig? = try {
                                getGson().fromJson<AvatarFrameConfig>(value, object : TypeToken<AvatarFrameConfig>() {}.type)
                            } catch (e: Exception) {
                                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                                null
                            }
                            avatarFrameConfig?.run {
                                AvatarFrameDecor(
                                    url,
                                    scaleRatio,
                                    extraConfig,
                                    newDynamicResourceUrl,
                                    newAnimType,
                                )
                            } ?: EmptyDecor()
                        }
                        DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT -> {
                            VibrationPromptDecor(value.toIntSafely())
                        }
                        DecorType.IM_LEVEL_LIMIT -> IMLevelLimitDecor(value.toIntOrNull() ?: 0)
                        DecorType.USER_ROOM_GIFT_LEVEL_UP_SPEEDUP -> {
                            val roomGiftSpeedupConfig: RoomGiftLevelUpSpeedUp? = try {
                                getGson().fromJson<RoomGiftLevelUpSpeedUp>(value, object : TypeToken<RoomGiftLevelUpSpeedUp>() {}.type)
                            } catch (e: Exception) {
                                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                                null
                            }
                            // The batch payload carries one timestamp, shared by every uid in this
                            // reply.
                            RoomGiftLevelUpSpeedUpDecor(roomGiftSpeedupConfig, dataResult?.timestamp ?: System.currentTimeMillis())
                        }
                        else -> EmptyDecor()
                    }
                    updateDecorCache(uid, type, decorData)
                    resultMap[uid] = decorData
                }
            }
        }
        return Success(resultMap)
    }

    /**
     * Switches to the UI dispatcher, so listeners always run there, and suspends until every
     * listener has been called.
     */
    private suspend fun notifyDecorChanged(decorMap: Map<Long, Map<DecorType, DecorItem>>) {
        withContext(Dispatcher.UI) {
            listeners.dispatch { it.onDecorChanged(decorMap) }
        }
    }

    /**
     * Creates a user's EnumMap on first use, then replaces the item for this type and returns
     * whether it differs from the old one. The check and the write happen under one lock, so two
     * concurrent writers cannot both miss an existing map.
     */
    private suspend fun updateDecorCache(uid: Long, type: DecorType, decor: DecorItem) {
        val isUpdate = synchronized(userDecorCache) {
            var decorMap: EnumMap<DecorType, DecorItem>? = userDecorCache[uid]
            if (decorMap == null) {
                decorMap = EnumMap(DecorType::class.java)
                userDecorCache.put(uid, decorMap)
            }
            val oldCache = decorMap[type]
            // The stamp uses the same clock as the freshness checks; changing either clock alone would
            // make every entry look stale or fresh forever. The fetches give each entry an EmptyDecor
            // of its own: a stamp on the shared EmptyDecor.EMPTY would make every empty entry look fresh.
            decor.cacheTime = SystemClock.elapsedRealtime()
            decorMap[type] = decor
            // Listeners are only notified when the cached decor actually changed
            oldCache == null || !oldCache.isSameItem(decor)
        }

        // Notification happens after the lock is released, so listener code never runs while the
        // cache is locked. The map it sends holds only this uid and type.
        if (isUpdate) notifyDecorChanged(HashMap<Long, EnumMap<DecorType, DecorItem>>().apply {
            put(uid, EnumMap<DecorType, DecorItem>(DecorType::class.java).apply { put(type, decor) })
        })
    }

    /**
     * Returns at once; parsing and caching run later on the scope. Config keys that do not map to
     * a DecorType are skipped.
     */
    override fun handleUserConfigUpdate(uid: Long, configMap: Map<Int, String>) {
        launch {
            configMap.forEach { (dec, value) ->
                val type = DecorType.fromValue(dec) ?: return@forEach
                // Only avatar frame and vibration prompt values are handled here. Other types, and
                // avatar configs that fail to parse, yield null and are skipped. Their existing
                // cache entries stay as they were, unlike the fetch paths, which store an
                // EmptyDecor.
                val decorData = when (type) {
                    DecorType.AVATAR_FRAME -> {
                        val avatarFrameConfig: AvatarFrameConfig? = try {
                            getGson().fromJson<AvatarFrameConfig>(value, object : TypeToken<AvatarFrameConfig>() {}.type)
                        } catch (e: Exception) {
                            Log.e("tag_gson", "froJsonErrorNull, e:$e")
                            null
                        }
                        avatarFrameConfig?.run {
                            AvatarFrameDecor(
                                url,
                                scaleRatio,
                                extraConfig,
                                newDynamicResourceUrl,
                                newAnimType,
                            )
                        }
                    }
                    DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT -> {
                        VibrationPromptDecor(value.toIntSafely())
                    }
                    else -> null
                } ?: return@forEach
                // Entries are written one by one, so a push that changes several types can notify
                // listeners once per changed type.
                updateDecorCache(uid, type, decorData)
            }
        }
    }

    companion object
}
