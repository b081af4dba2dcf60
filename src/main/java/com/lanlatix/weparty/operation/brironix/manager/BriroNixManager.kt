/*
 * Fetches users' gift-wish info by uid over a socket service, caches it, and passes status changes
 * on to registered listeners. getUserBriroNixInfo answers from the cache or the server, caches
 * results that have wishes, and notifies listeners of the status. Push notifications for the
 * current room go to onBriroNixUpdate, which ignores unchanged statuses, updates any cached entry
 * and notifies listeners. A volatile flag records that the server reported the feature as not
 * open.
 */
package com.lanlatix.weparty.operation.brironix.manager

import resource.Resource
import resource.toResource
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.storage.cache.TimeoutLruCache
import com.lanlatix.weparty.App
import com.lanlatix.weparty.error.CommonFunctionNoOpenError
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.brironix.data.BriroNixLocalService
import app.socket.ApiResponse
import app.util.collect.ObserverList
import errors.ErrorConverter
import brironix.data.SetBriroNixReq as SubmitGiftWishesReq
import brironix.data.SendBriroNixReq as SendGiftWishReq
import brironix.data.BriroNixUpdateNotify as GiftWishUpdateNotify
import brironix.data.SendBriroNixRes as SendGiftWishRes
import http.BriroNixHttpService
import listener.BriroNixListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BriroNixManager : CoroutineScope {
    // 功能未开放?
    @Volatile
    private var featureNotOpen = false
    /**
     * A SupervisorJob means that one failed child coroutine does not cancel the other coroutines
     * started here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.UI)
    /**
     * Lazy, so the service is looked up on the first network call rather than at construction.
     */
    private val briroNixHttpService by lazy {
        App.instance.getNetworkService().getSocketService(BriroNixHttpService::class.java)
    }

    private val briroNixListeners = ObserverList<BriroNixListener>()
    // 礼物心愿列表的LRU缓存
    private val userBriroNixInfoCache by lazy { TimeoutLruCache<Long, UserBriroNixInfo>(50, 5 * 60 * 1000L) }

    private val updateListener: PushListener<GiftWishUpdateNotify> = object : PushListener<GiftWishUpdateNotify>() {
        override fun getUri(): String = "GIFT_WISH_UPDATE_NOTIFY"
        // Null payloads are rejected here, so onPush is only called with non-null data.
        override fun isValid(data: GiftWishUpdateNotify?): Boolean = data != null
        override fun onPush(data: GiftWishUpdateNotify) {
            val roomId = RoomManager.getCurrentRoomId()
            val dataRoomId = data.roomId
            // When no room is current (null), every push is dropped.
            if (roomId != null && roomId == dataRoomId) {
                // only response uri in current room
                onBriroNixUpdate(data)
            }
        }
    }

    init {
        // Subscribing in init means the listener is live as soon as the instance is constructed.
        App.instance.getNetworkService().subscribeNotify(updateListener)
    }

    /** Notes that the wish dialog of [uid] (the signed-in user's own) was shown and its wish saved. */
    fun markShown(uid: Long) {
        // Any other uid is ignored. The stored value is epoch milliseconds.
        if (uid == ProfileManager.currentUid()) BriroNixLocalService.showBriroNixTime = System.currentTimeMillis()
    }

    fun refreshUserBriroNixInfo(uid: Long) {
        // Fire-and-forget, and it always bypasses the cache. The returned Resource is discarded,
        // so only the cache update and listener notification take effect.
        launch { getUserBriroNixInfo(uid, false) }
    }

    fun removeListener(listener: BriroNixListener) {
        briroNixListeners.remove(listener)
    }

    suspend fun getUserBriroNixInfo(
        uid: Long,
        readFromCache: Boolean,
    ): Resource<UserBriroNixInfo> {
        // Once this flag is set, cached reads fail here without a network request. A refresh
        // still asks the server, and a successful response clears it.
        if (featureNotOpen && readFromCache) {
            return Resource.Failure(CommonFunctionNoOpenError())
        }
        if (readFromCache) {
            val cacheData = userBriroNixInfoCache.get(uid)
            if (cacheData != null) return Resource.Success(cacheData)
        }
        // For example, a successful response whose giftWishes list is empty yields
        // Failure(CommonDataNullError). Nothing is cached and no listener is notified, but the
        // flag is still cleared.
        return when (val result = briroNixHttpService.getUserBriroNixInfo(uid).toResource()) {
            is Resource.Success -> {
                featureNotOpen = false
                val userGiftInfo = result.data.data
                if (userGiftInfo == null) {
                    Resource.Failure(CommonDataNullError())
                } else {
                    val giftWishes = userGiftInfo.giftWishes
                    if (giftWishes.isNullOrEmpty()) {
                        Resource.Failure(CommonDataNullError())
                    } else {
                        // 将用户的礼物心愿进行一下缓存
                        userBriroNixInfoCache.put(uid, userGiftInfo)
                        // Listeners are notified on every successful fetch, even when the status
                        // equals the cached one.
                        notifyBriroNixStatus(uid, userGiftInfo.status)
                        Resource.Success(userGiftInfo)
                    }
                }
            }

            is Resource.Failure -> {
                // Only CommonFunctionNoOpenError sets the flag. Other errors leave it unchanged.
                val exception: app.common.ApiError = ErrorConverter.convert(result.throwable)
                if (exception is CommonFunctionNoOpenError) featureNotOpen = true
                Resource.Failure(exception)
            }
        }
    }

    private fun onBriroNixUpdate(data: GiftWishUpdateNotify) {
        val cacheData = userBriroNixInfoCache.get(data.uid)

        // For example, if the cached status is 1, a push with status 1 is dropped and a push with
        // 2 goes on. A uid that is not cached always goes on.
        if (cacheData != null && cacheData.status == data.status) {
            // 在缓存中,但是状态没有发生变化,认为是重复推送,不再处理
            return
        }
        val userBriroNixInfo = userBriroNixInfoCache.get(data.uid)
        // Updates the cached object's status when present. An uncached uid is still notified but
        // not added to the cache.
        userBriroNixInfo?.status = data.status
        // 心愿状态发生了变化
        notifyBriroNixStatus(data.uid, data.status)
    }

    // 通知礼物心愿状态的更新
    private fun notifyBriroNixStatus(uid: Long, status: Int) {
        // Listeners run on Dispatcher.UI, not the caller's thread. Each dispatch carries a
        // single uid-to-status entry.
        launch(Dispatcher.UI) {
            val briroNixUpdateMap = hashMapOf(uid to status)
            briroNixListeners.dispatch { listener ->
                listener.onBriroNixStatusUpdate(briroNixUpdateMap)
            }
        }
    }

    fun addListener(listener: BriroNixListener) {
        briroNixListeners.add(listener)
    }

    // 发送礼物心愿
    suspend fun sendBriroNix(fromUid: Long, toUid: Long, wishId: Long): Resource<out ApiResponse<SendGiftWishRes>> {
        // Direct pass-through: neither the cache nor the listeners are touched.
        return briroNixHttpService.sendBriroNix(SendGiftWishReq(fromUid, toUid, wishId)).toResource()
    }

    // 提交用户设置的心愿礼物
    suspend fun submitGiftWishes(briroNixIds: List<Long>, userBriroNixInfoStatus: Long): Resource<out ApiResponse<Any?>> {
        // The cached info is not updated here; a later fetch with readFromCache false reloads it.
        return briroNixHttpService.submitGiftWishes(SubmitGiftWishesReq(briroNixIds, userBriroNixInfoStatus)).toResource()
    }

    /**
     * Bare launch calls in this class therefore run in scope, on Dispatcher.UI by default.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
