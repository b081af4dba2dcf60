package com.lanlatix.weparty.gift.manager

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.module.gift.data.VideoSize
import listener.GiftEventListener

/**
 * The gift manager (getGiftManager()): the gifts held and fetched from the server, their effect files, sending a
 * gift, and the listeners told of gift pushes.
 */
interface IGiftManager {
    fun addListener(l: GiftEventListener)
    fun removeListener(l: GiftEventListener)
    suspend fun getGift(giftId: Long): Result2<GiftInfo?>
    suspend fun fetchGiftDetail(giftId: Long): Result2<ApiResponse<Any>>
    suspend fun fetchUserGift(uid: Long, giftId: Long): Result2<ApiResponse<Any>>
    suspend fun getGifts(giftIds: Set<Long>): Result2<List<GiftInfo>>
    fun getGifts(isLoadCache: Boolean, type: GiftPageType?)
    fun getCustomGiftConfig()
    fun getFreeGiftConfig(refreshReceiveTime: Boolean)
    fun clear()
    suspend fun sendGift(uids: MutableSet<Long>, giftInfo: GiftInfo?, giftCount: Int, combo: Int): Result2<ApiResponse<Any>>
    suspend fun uploadCustomGift(type: Int, resourceUrl: String?, thumbUrl: String?, id: Long?): Result2<ApiResponse<Any>>
    suspend fun downloadGiftEffect(giftInfo: GiftInfo, priority: TaskPriority): Result2<String>
    suspend fun resolveVideoSize(path: String, displayWidth: Int, displayHeight: Int): VideoSize

    /** Fetches the gift list again (the held list first) and the custom gift config, and tells the listeners. */
    fun refreshGifts()
    fun setGiftEnabled(enable: Boolean)
    fun setGiftShowing(isShowing: Boolean)
    fun setFreeGiftReady(ready: Boolean)

    /** Extends the user's custom gift by time (seconds). */
    suspend fun renewCustomGift(time: Long, resourceId: Long): Result2<ApiResponse<Any>>

    /** Buys one more change of the custom gift. */
    suspend fun buyUpdateCustomGiftNum(resourceId: Long): Result2<ApiResponse<Any>>
}
