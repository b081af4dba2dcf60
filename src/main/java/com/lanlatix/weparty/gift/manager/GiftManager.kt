/*
 * Keeps an in-memory gift catalogue (an ordered list plus an id index), fills it from a locally
 * saved JSON snapshot and from the server, and pushes changes to registered GiftEventListeners on
 * the UI dispatcher. Server notifications subscribed in init are relayed to listeners; the
 * gift-send and goods-send ones are dropped unless their room matches the current room. Before a
 * gift-send notification is relayed, its gift is resolved and its effect files are downloaded.
 * updateGifts is the central merge step: it downloads effect files, finds changed and new gifts
 * against the current cache, rebuilds list and index, and writes the snapshot back. Effect files
 * live on disk under names derived from a hash of their URL, so a download is skipped when the
 * file already exists.
 */
package com.lanlatix.weparty.gift.manager

import android.util.Log
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.frame.network.data.NetworkResDataNullError
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.lanlatix.weparty.App
import app.gift.model.SendBackpackItemNotify as BackpackGiftNotify
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.gift.data.CustomGiftRequest
import com.lanlatix.weparty.effect.EffectAnimType as GiftAnimType
import com.lanlatix.weparty.gift.data.GiftErrorConverter
import com.lanlatix.weparty.gift.data.GiftIdRequest
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftInvalidError
import com.lanlatix.weparty.module.gift.data.GiftLocalGiftsEmptyError
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.module.gift.data.GiftSendNoSelectGiftError
import com.lanlatix.weparty.gift.data.GiftSendNotify
import app.gift.model.NewerSendFirstGiftNotify as GiftSendNotify2
import com.lanlatix.weparty.module.gift.data.GiftSendOnlySelfError
import com.lanlatix.weparty.gift.data.GiftUserRequest
import com.lanlatix.weparty.gift.data.GiftVersion
import com.lanlatix.weparty.gift.data.GiftVersionListRequest
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.gift.data.NewUserGiftNotify
import com.lanlatix.weparty.gift.data.SendGiftRequest
import com.lanlatix.weparty.module.gift.data.VideoSize
import com.lanlatix.weparty.gift.datasource.local.GiftLocalService
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.data.RoomNoSelectMicOnMemberError
import com.lanlatix.weparty.room.data.RoomNotInRoomError
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import listener.GiftEventListener
import log.Logger
import app.util.collect.ObserverList
import remote.GiftHttpService
import app.socket.ApiResponse
import app.common.Result2
import resource.DownloadError
import com.lanlatix.frame.download.DownloadService
import com.lanlatix.weparty.gift.data.GiftNotify
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.stat.Stat
import resource.Resource
import resource.toResource

internal class GiftManager : IGiftManager, CoroutineScope {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches from
     * notify handlers and refreshes still run; cache work runs on this pool dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Every broadcast to these listeners is made from a coroutine launched on Dispatcher.UI.
     */
    private val listeners = ObserverList<GiftEventListener>()
    /**
     * gifts and giftsById are kept in step: updateGifts rebuilds both together, and
     * removeCacheGift and addCacheGift touch both.
     */
    private val gifts = arrayListOf<GiftInfo>()
    private val giftsById = HashMap<Long, GiftInfo>()

    /**
     * Lazy, so the network service is only looked up on the first request that needs it.
     */
    private val giftHttpService: GiftHttpService by lazy { App.instance.getNetworkService().getService(GiftHttpService::class.java) }

    private val sendGiftNotifyListener = object : NotifyListener<GiftSendNotify>() {
        override fun getUri(): String = "GIFT_SEND_NOTIFY"
        override fun onNotify(data: GiftSendNotify) {
            val selfRoomId = RoomManager.roomId
            val msgRoomId = data.roomId
            // Room-scoped message: with no current room, or a different one, it is ignored, e.g.
            // roomId null locally drops every message.
            if (selfRoomId == null || selfRoomId != msgRoomId) return
            handleSendGiftNotify(data)
        }

        // A null payload is rejected here, so the onNotify handlers receive only non-null data.
        override fun isValid(notify: GiftSendNotify?) = notify != null
    }

    /**
     * Not filtered by room; every payload is forwarded to listeners on the UI dispatcher.
     */
    private val sendFirstGiftNotifyListener = object : NotifyListener<GiftSendNotify2>() {
        override fun getUri(): String = "SEND_FIRST_GIFT_NOTIFY"

        override fun onNotify(data: GiftSendNotify2) {
            handleNewerSendGiftNotify(data)
        }

        override fun isValid(notify: GiftSendNotify2?) = notify != null
    }

    private val newUserGiftNotifyListener = object : NotifyListener<NewUserGiftNotify>() {
        override fun getUri(): String = "NEW_USER_OMMIC_REWARD_NOTIFY"

        override fun onNotify(data: NewUserGiftNotify) {
            handleNewUserGiftNotify(data)
        }

        override fun isValid(notify: NewUserGiftNotify?) = notify != null
    }

    private val luckyGiftLotteryNotifyListener = object : NotifyListener<LuckyGiftLotteryNotify>() {
        override fun getUri(): String = "LUCKYGIFT_LOTTERY_NOTIFY"

        override fun onNotify(data: LuckyGiftLotteryNotify) {
            handleLuckyGiftRewardNotify(data)
        }

        override fun isValid(notify: LuckyGiftLotteryNotify?) = notify != null
    }

    private val goodsSendNotifyListener = object : NotifyListener<BackpackGiftNotify>() {
        override fun getUri(): String = "GOODS_SEND_NOTIFY"

        override fun onNotify(data: BackpackGiftNotify) {
            val selfRoomId = RoomManager.roomId
            val msgRoomId = data.roomId
            // Same room filter as the gift-send notify: only messages for the room currently
            // joined are relayed.
            if (selfRoomId == null || selfRoomId != msgRoomId) return
            handleSendBackpackItemNotify(data)
        }

        override fun isValid(notify: BackpackGiftNotify?) = notify != null
    }

    /**
     * All five listeners are registered once, when the manager is constructed, so notifications
     * start flowing from that point.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(sendGiftNotifyListener)
        App.instance.getNetworkService().subscribeNotify(sendFirstGiftNotifyListener)
        App.instance.getNetworkService().subscribeNotify(newUserGiftNotifyListener)
        App.instance.getNetworkService().subscribeNotify(luckyGiftLotteryNotifyListener)
        App.instance.getNetworkService().subscribeNotify(goodsSendNotifyListener)
    }

    override fun addListener(l: GiftEventListener) {
        listeners.register(l)
    }

    override fun removeListener(l: GiftEventListener) {
        listeners.unregister(l)
    }

    /**
     * Looks in the id index first and only asks the server on a miss; a fetched gift is merged
     * with HIGH priority, so its effect is downloaded before this returns. A successful response
     * with null data yields Success(null).
     */
    override suspend fun getGift(giftId: Long): Result2<GiftInfo?> {
        val result: Result2<GiftInfo?> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            var giftInfo = giftsById[giftId]
            if (giftInfo != null) {
                return@withContext Result2.Success(giftInfo)
            }
            when (val remoteResult = giftHttpService.getGift(giftId)) {
                is Result2.Success -> {
                    giftInfo = remoteResult.data.data
                    if (giftInfo != null) {
                        updateGifts(arrayListOf(giftInfo), TaskPriority.HIGH)
                    }
                    Result2.Success(giftInfo)
                }

                is Result2.Failure -> remoteResult
            }
        }
        // Logged once for cache hits, remote hits and failures alike.
        Logger.log("tag_gift_get", "getGift, giftId:$giftId", result)
        return result
    }

    override suspend fun fetchGiftDetail(giftId: Long): Result2<ApiResponse<Any>> {
        return giftHttpService.fetchGiftDetail(GiftIdRequest(giftId))
    }

    override suspend fun fetchUserGift(uid: Long, giftId: Long): Result2<ApiResponse<Any>> {
        return giftHttpService.fetchUserGift(GiftUserRequest(uid, giftId))
    }

    /**
     * Only ids missing from the index are requested. Example: ids {1,2,3} with 1 cached requests
     * {2,3}; if that request fails the result is still Success([gift 1]), so a server error is
     * never surfaced here. Cached gifts come first in the returned list.
     */
    override suspend fun getGifts(giftIds: Set<Long>): Result2<List<GiftInfo>> {
        val cacheGifts = mutableListOf<GiftInfo>()
        val notCacheIds = giftIds.toMutableSet()
        giftIds.forEach { givenId ->
            val giftInfo = giftsById[givenId]
            if (giftInfo != null) {
                cacheGifts.add(giftInfo)
                notCacheIds.remove(givenId)
            }
        }
        if (notCacheIds.isEmpty()) {
            return Result2.Success(cacheGifts)
        }
        val result = giftHttpService.getGifts(notCacheIds)
        if (result is Result2.Success) {
            val remoteGifts = result.data.data
            if (!remoteGifts.isNullOrEmpty()) {
                cacheGifts.addAll(remoteGifts)
                updateGifts(remoteGifts, TaskPriority.LOW)
            }
        }
        return Result2.Success(cacheGifts)
    }

    /**
     * Runs in the background. When a cache load is asked for and memory is empty, the local
     * snapshot is published first, then the server list; both are published with the given page
     * type.
     */
    override fun getGifts(isLoadCache: Boolean, type: GiftPageType?) {
        launch {
            if (isLoadCache && gifts.isEmpty()) {
                val result = loadLocalGifts()
                if (result is Result2.Success) {
                    notifyGifts(result.data, type)
                }
            }
            val result = getRemoteGifts()
            if (result is Result2.Success) {
                notifyGifts(result.data, type)
            }
        }
    }

    override fun getCustomGiftConfig() {
        launch {
            val result = getRemoteCustomGiftConfig()
            if (result is Result2.Success) {
                notifyCustomGiftConfig(result.data)
            }
        }
    }

    override fun getFreeGiftConfig(refreshReceiveTime: Boolean) {
        launch {
            val result = getRemoteFreeGiftConfig(refreshReceiveTime)
            if (result is Result2.Success) {
                notifyFreeGiftInfoUpdated(result.data)
            }
        }
    }

    /**
     * Launched, so the cache is emptied asynchronously after this returns.
     */
    override fun clear() {
        launch {
            gifts.clear()
            giftsById.clear()
        }
    }

    /** Whether gifts may be shown (set by the app), whether a gift panel is showing, whether the free gift is ready. */
    var giftEnabled = true
        private set
    var giftShowing = false
        private set
    var freeGiftReady = false
        private set

    override fun refreshGifts() {
        // Loads with the cache allowed and no page type, so listeners receive the list without a
        // page filter.
        getGifts(true, null)
        // the Custom tab, which loads through this refresh, lists the custom gift config's gifts
        getCustomGiftConfig()
    }

    override fun setGiftEnabled(enable: Boolean) {
        giftEnabled = enable
    }

    override fun setGiftShowing(isShowing: Boolean) {
        giftShowing = isShowing
    }

    override fun setFreeGiftReady(ready: Boolean) {
        freeGiftReady = ready
    }

    /**
     * Checks run in this order: no recipients, no gift, self as the only recipient, balance, not
     * in a room. Each returns its own failure before any request is made.
     */
    override suspend fun sendGift(
        uids: MutableSet<Long>,
        giftInfo: GiftInfo?,
        giftCount: Int,
        combo: Int,
    ): Result2<ApiResponse<Any>> {
        if (uids.isEmpty()) {
            return Result2.Failure(RoomNoSelectMicOnMemberError())
        }
        if (giftInfo == null) {
            return Result2.Failure(GiftSendNoSelectGiftError())
        }
        val selfUid = ProfileManager.getSelfUid()
        // The caller's set is changed: with {self, 7} the self uid is removed and the gift goes to
        // 7 only.
        if (uids.contains(selfUid)) {
            if (uids.size == 1) {
                return Result2.Failure(GiftSendOnlySelfError())
            } else {
                uids.remove(selfUid)
            }
        }
        val price = giftInfo.price
        // Free gifts skip the balance check; otherwise price times count must be covered, e.g.
        // price 10 and count 5 needs a coin balance of at least 50.
        if (!giftInfo.isFreeGift() && WalletDialogHelper.getBalance(Currency.Coin) < price * giftCount) {
            return Result2.Failure(CurrencyNotSufficientError())
        }
        val roomId = RoomManager.roomId
            ?: return Result2.Failure(RoomNotInRoomError())
        val uid = uids.toList()
        val request = SendGiftRequest(
            roomId = roomId,
            giftId = giftInfo.id,
            giftCount = giftCount,
            uid = uid,
            combo = combo,
        )
        return when (val result = giftHttpService.sendGift(request)) {
            is Result2.Success -> {
                Stat().statSendPresentGoodsFinish()
                result
            }

            is Result2.Failure -> {
                // Server errors are mapped through GiftErrorConverter; a GiftInvalidError also
                // drops the gift from the in-memory cache, while the saved snapshot is only
                // rewritten on the next updateGifts.
                val error = GiftErrorConverter.convert(result.error)
                if (error is GiftInvalidError) {
                    removeGifts(arrayListOf(giftInfo))
                }
                Result2.Failure(error)
            }
        }
    }

    override suspend fun uploadCustomGift(
        type: Int,
        resourceUrl: String?,
        thumbUrl: String?,
        id: Long?,
    ): Result2<ApiResponse<Any>> {
        return giftHttpService.uploadCustomGift(CustomGiftRequest(type, resourceUrl, thumbUrl, id))
    }

    override suspend fun renewCustomGift(time: Long, resourceId: Long): Result2<ApiResponse<Any>> {
        return giftHttpService.renewCustomGift(time, resourceId)
    }

    override suspend fun buyUpdateCustomGiftNum(resourceId: Long): Result2<ApiResponse<Any>> {
        return giftHttpService.buyUpdateCustomGiftNum(resourceId)
    }

    /**
     * An existing file is returned at once; otherwise the callback-based download is turned into a
     * suspension, and both the success and the error callback resume it.
     */
    override suspend fun downloadGiftEffect(
        giftInfo: GiftInfo,
        priority: TaskPriority,
    ): Result2<String> {
        val savePath = getGiftEffectFilePath(giftInfo)
        if (FileUtils.isFileExists(savePath)) {
            return Result2.Success(savePath)
        }
        return suspendCancellableCoroutine<Result2<String>> { continuation ->
            downloadGiftResourceTask(
                giftInfo,
                priority,
                success = { continuation.resume(Result2.Success(it)) },
                error = { continuation.resume(Result2.Failure(it)) },
            )
        }
    }

    /**
     * A null or zero video dimension falls back to the display size, and the height is scaled to
     * keep the video's aspect ratio at the display width. Example: a 720x1280 video on a 1080-wide
     * display gives 1280*1080/720 = 1920; the integer division truncates.
     */
    override suspend fun resolveVideoSize(path: String, displayWidth: Int, displayHeight: Int): VideoSize {
        // 获取视频的宽高
        val videoSize = MediaUtils.getVideoSize(path)
        val videoWidth = videoSize.first ?: displayWidth
        val videoHeight = videoSize.second ?: displayHeight
        val mVideoWidth = if (videoWidth == 0) displayWidth else videoWidth
        val mVideoHeight = if (videoHeight == 0) displayHeight else videoHeight
        // 根据视频的宽高来计算播放器的高度
        val height = mVideoHeight * displayWidth / mVideoWidth
        return VideoSize(displayWidth, height)
    }

    /**
     * A successful response without data becomes NetworkResDataNullError. The gift is merged
     * without downloading its main effect first and without removing other gifts.
     */
    private suspend fun getRemoteFreeGiftConfig(refreshReceiveTime: Boolean): Result2<GiftInfo> {
        val result: Result2<GiftInfo> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            when (val remoteResult = giftHttpService.getFreeGiftInfo()) {
                is Result2.Success -> {
                    val resData = remoteResult.data.data ?: return@withContext Result2.Failure(NetworkResDataNullError())
                    if (refreshReceiveTime) {
                        val milliseconds = System.currentTimeMillis()
                        // Stored in seconds, e.g. 1700000000123 ms becomes 1700000000.
                        resData.freeGiftReceiveTime = (milliseconds / 1000)
                    }
                    updateGifts(listOf(resData), TaskPriority.HIGH, isDownloadResourceFirst = false, removeUnused = false)
                    Result2.Success(resData)
                }

                is Result2.Failure -> remoteResult
            }
        }
        Logger.log("tag_gift_get", "getRemoteFreeGiftConfig", result)
        return result
    }

    /**
     * Removes by id and then removes the indexed instance from the list; returns true only if the
     * id was in the index.
     */
    private suspend fun removeCacheGift(giftInfo: GiftInfo): Boolean = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val removed = giftsById.remove(giftInfo.id)
        gifts.remove(removed)
        removed != null
    }

    private suspend fun addCacheGift(giftInfo: GiftInfo) = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        gifts.add(giftInfo)
        giftsById[giftInfo.id] = giftInfo
    }

    /**
     * Returns a snapshot so listeners holding it are not affected by the later clear and refill in
     * updateGifts.
     */
    private suspend fun copyGifts(): List<GiftInfo> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val list = ArrayList<GiftInfo>()
        list.addAll(gifts)
        list
    }

    /**
     * Each download suspends until it finishes, so gifts are processed one after another and the
     * merge waits for all files. The main effect result is not kept here, because its path is
     * recomputed from the gift when needed; the flash path is written onto the incoming object.
     */
    private suspend fun updateGifts(
        giftInfoList: List<GiftInfo>,
        priority: TaskPriority,
        isDownloadResourceFirst: Boolean = true,
        removeUnused: Boolean = false,
    ) = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        giftInfoList.forEach { we ->
            if (isDownloadResourceFirst && we.hasResourceUrl()) {
                downloadGiftEffect(we, priority)
            }
            if (we.flashUrl.isNotEmpty()) {
                val result = downloadFlashEffect(we.flashUrl, priority)
                if (result is Result2.Success) {
                    we.flashEffectSavePath = result.data
                }
            }
        }
        // Taken before any removal, so the changed and new checks below compare against the cache
        // as it was before this call.
        val currentGifts = gifts.toList() // 复制
        if (removeUnused) {
            // 1.删除多余的礼物
            val unusedGifts = currentGifts.filter { ce -> giftInfoList.none { re -> re.id == ce.id } }
            removeGifts(unusedGifts)
        }
        // 2.通知需要更新礼物
        val changeGifts = giftInfoList.filter { re -> currentGifts.any { ce -> ce.id == re.id && re.version > ce.version } }
        if (changeGifts.isNotEmpty()) {
            notifyGifts(changeGifts)
        }
        // 3.通知需要新增礼物
        val newAddGifts = giftInfoList.filter { re -> currentGifts.none { ce -> ce.id == re.id } }
        if (newAddGifts.isNotEmpty()) {
            notifyGifts(newAddGifts)
        }
        // 4.重新加入数组
        val newGifts = (giftInfoList + gifts).distinctBy { it.id }
        gifts.clear()
        giftsById.clear()
        gifts.addAll(newGifts)
        newGifts.forEach {
            giftsById[it.id] = it
        }
        // The whole merged list is persisted, not just the incoming part.
        saveLocalGifts(newGifts)
    }

    private suspend fun removeGifts(gifts: List<GiftInfo>) = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        gifts.forEach { removeCacheGift(it) }
    }

    /**
     * A snapshot that fails to parse or is empty becomes GiftLocalGiftsEmptyError.
     */
    private suspend fun loadLocalGifts(): Result2<List<GiftInfo>> {
        val result: Result2<List<GiftInfo>> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val local = GiftLocalService.gifts
            val giftList: List<GiftInfo>? = try {
                // The TypeToken carries the generic List<GiftInfo> type through to Gson.
                getGson().fromJson(local, object : TypeToken<List<GiftInfo>>() {}.type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
            if (giftList.isNullOrEmpty()) {
                return@withContext Result2.Failure(GiftLocalGiftsEmptyError())
            }
            // The snapshot is only loaded into an empty cache, so it never overwrites gifts
            // already fetched; listeners are still notified with whatever the cache holds.
            if (gifts.isEmpty()) {
                giftList.forEach { addCacheGift(it) }
            }
            notifyGifts(copyGifts())
            // This returns a copy of the cache list, not the live list.
            return@withContext Result2.Success(copyGifts())
        }
        Logger.log("tag_gift_get", "loadLocalGifts", result)
        return result
    }

    private suspend fun saveLocalGifts(giftList: List<GiftInfo>) = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        GiftLocalService.gifts = getGson().toJson(giftList)
    }

    private suspend fun getRemoteGifts(): Result2<List<GiftInfo>> {
        val result: Result2<List<GiftInfo>> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // The request carries the cached id and version of each gift, so an empty cache sends
            // an empty list.
            val requestList = gifts.map { GiftVersion(it.id, it.version) }.toList()
            when (val remoteResult = giftHttpService.getGiftList(GiftVersionListRequest(requestList))) {
                is Result2.Success -> {
                    val giftListResp = remoteResult.data.data ?: return@withContext Result2.Failure(NetworkResDataNullError())
                    // The server list is merged into the cache, but the returned value is the
                    // server list as received, not the merged cache.
                    updateGifts(giftListResp.giftList, TaskPriority.LOW)
                    Result2.Success(giftListResp.giftList)
                }

                is Result2.Failure -> remoteResult
            }
        }
        Logger.log("tag_gift_get", "getRemoteGifts", result)
        return result
    }

    private suspend fun getRemoteCustomGiftConfig(): Result2<CustomGiftConfig> {
        val result: Result2<CustomGiftConfig> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            when (val remoteResult = giftHttpService.getCustomGiftConfig()) {
                is Result2.Success -> {
                    val gifts = remoteResult.data.data ?: return@withContext Result2.Failure(NetworkResDataNullError())
                    // An empty gift list skips the merge, but the config is still returned as
                    // Success.
                    if (gifts.giftList.isNotEmpty()) {
                        updateGifts(gifts.giftList, TaskPriority.LOW, isDownloadResourceFirst = false)
                    }
                    Result2.Success(gifts)
                }

                is Result2.Failure -> remoteResult
            }
        }
        Logger.log("tag_gift_get", "getRemoteCustomGiftConfig", result)
        return result
    }

    /**
     * Same callback-to-suspension bridge as downloadGiftEffect, for flash effect URLs.
     */
    private suspend fun downloadFlashEffect(url: String, priority: TaskPriority): Result2<String> {
        return suspendCancellableCoroutine<Result2<String>> { continuation ->
            downloadFlashEffectTask(
                url,
                priority,
                success = { continuation.resume(Result2.Success(it)) },
                error = { continuation.resume(Result2.Failure(it)) },
            )
        }
    }

    private fun handleSendGiftNotify(notify: GiftSendNotify) {
        launch {
            val giftId = notify.giftId
            // Taken before the lookup and downloads, so it marks when the notify arrived rather
            // than when its effects were ready.
            val startTimestamp = System.currentTimeMillis()
            when (val result = getGift(giftId)) {
                is Result2.Success -> {
                    // A gift that resolves to null ends the handling without telling listeners.
                    val giftInfo = result.data ?: return@launch
                    if (giftInfo.hasResourceUrl()) {
                        // A failed download only leaves the save path unset; listeners are still
                        // notified.
                        val downloadEffectResult = downloadGiftEffect(giftInfo, TaskPriority.HIGH)
                        if (downloadEffectResult is Result2.Success) {
                            giftInfo.effectSavePath = downloadEffectResult.data
                        }
                    }
                    if (giftInfo.flashUrl.isNotEmpty()) {
                        val downloadEffectResult = downloadFlashEffect(giftInfo.flashUrl, TaskPriority.HIGH)
                        if (downloadEffectResult is Result2.Success) {
                            giftInfo.flashEffectSavePath = downloadEffectResult.data
                        }
                    }
                    withContext(Dispatcher.UI) {
                        listeners.broadcast { it.onGiftNotify(GiftNotify(notify, giftInfo, startTimestamp)) }
                    }
                }

                is Result2.Failure -> Logger.log("tag_gift_send", "handleSendGiftNotify, getGift, giftId:$giftId", result)
            }
        }
    }

    private fun GiftInfo.hasResourceUrl(): Boolean = resourceUrl.isNotEmpty()

    /**
     * The page type defaults to null for the change notifications sent from updateGifts and
     * loadLocalGifts.
     */
    private fun notifyGifts(giftList: List<GiftInfo>, type: GiftPageType? = null) {
        launch(Dispatcher.UI) {
            listeners.broadcast { it.distributeGiftsByPage(giftList, type) }
        }
    }

    private fun handleNewerSendGiftNotify(notify: GiftSendNotify2) {
        launch(Dispatcher.UI) {
            listeners.broadcast { it.onGiftSendNotify(notify) }
        }
    }

    private fun handleNewUserGiftNotify(notify: NewUserGiftNotify) {
        launch(Dispatcher.UI) {
            listeners.broadcast { it.onNewUserGift(notify) }
        }
    }

    private fun notifyCustomGiftConfig(config: CustomGiftConfig) {
        launch(Dispatcher.UI) {
            listeners.broadcast { it.onCustomGiftConfigUpdated(config) }
        }
    }

    private fun notifyFreeGiftInfoUpdated(giftInfo: GiftInfo) {
        launch(Dispatcher.UI) {
            listeners.broadcast { it.onFreeGiftInfoUpdated(giftInfo) }
        }
    }

    private fun handleLuckyGiftRewardNotify(notify: LuckyGiftLotteryNotify) {
        launch(Dispatcher.UI) {
            listeners.broadcast { it.onLuckyGiftLottery(notify) }
        }
    }

    private fun handleSendBackpackItemNotify(notify: BackpackGiftNotify) {
        launch(Dispatcher.UI) {
            listeners.broadcast { it.onBackpackGiftNotify(notify) }
        }
    }

    /**
     * Non-custom gifts get a folder per id and version, e.g. id 12 at version 3 uses giftPath +
     * "12/3/", so a new version never reuses an older file; the folder is created on each call.
     */
    private fun getGiftDirectory(giftInfo: GiftInfo): String {
        // Custom SVGA gifts are stored directly in the gift root directory
        if (giftInfo.isCustomGift() && giftInfo.animType == GiftAnimType.SVGA.type) {
            return FilePath.giftPath.toString()
        }
        val giftDirectoryPath = FilePath.giftPath + giftInfo.id + File.separator + giftInfo.version + File.separator
        FileUtils.mkdirs(giftDirectoryPath)
        return giftDirectoryPath
    }

    /**
     * The task id is the hash of the resource URL, so one URL always maps to the same task id and
     * the same file name; the listener reports savePath on success.
     */
    private fun downloadGiftResourceTask(giftInfo: GiftInfo, priority: TaskPriority, success: ((savePath: String) -> Unit)?, error: ((DownloadError) -> Unit)?) {
        val savePath = getGiftEffectFilePath(giftInfo)
        // 一个礼物的动效资源下载过一次之后不用再下载了
        if (FileUtils.isFileExists(savePath)) {
            success?.invoke(savePath)
            return
        }
        val taskName = JsonUtils.hash(giftInfo.resourceUrl)
        val task = Task(
            id = taskName,
            path = giftInfo.resourceUrl,
            savePath = savePath,
            priority = TaskPriority.toSortKey(priority),
        )
        val listener = GiftEffectDownloadListener(success, savePath, error)
        task.listeners.addObserver(listener)
        DownloadService.instance.addTask(task)
    }

    private fun getGiftEffectFilePath(giftInfo: GiftInfo): String {
        // The name is the directory, then the URL hash, then a dot and the effect suffix.
        return getGiftDirectory(giftInfo) + JsonUtils.hash(giftInfo.resourceUrl) + "." + giftInfo.getGiftEffectFileSuffix()
    }

    private fun getFlashEffectFilePath(path: String): String =
        this.getFlashEffectDirectory() + JsonUtils.hash(path) + "." + path.split(".").last()

    private fun downloadFlashEffectTask(path: String, priority: TaskPriority, success: ((savePath: String) -> Unit)?, error: ((DownloadError) -> Unit)?) {
        val savePath = this.getFlashEffectFilePath(path)
        // 一个礼物的动效资源下载过一次之后不用再下载了
        if (FileUtils.isFileExists(savePath)) {
            success?.invoke(savePath)
            return
        }
        val taskName = JsonUtils.hash(path)
        val task = Task(
            id = taskName,
            path = path,
            savePath = savePath,
            priority = TaskPriority.toSortKey(priority),
        )
        val listener = GiftEffectDownloadListener(success, savePath, error)
        task.listeners.addObserver(listener)
        DownloadService.instance.addTask(task)
    }

    /**
     * All flash effects share the carPath folder without a version level, and are told apart only
     * by the hash of their URL.
     */
    private fun getFlashEffectDirectory(): String {
        val giftDirectoryPath = FilePath.carPath + File.separator
        FileUtils.mkdirs(giftDirectoryPath)
        return giftDirectoryPath
    }

}
