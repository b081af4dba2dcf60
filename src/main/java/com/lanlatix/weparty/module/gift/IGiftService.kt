package com.lanlatix.weparty.module.gift

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.room.data.RoomLimitTimeGiftData
import app.common.Result2
import app.gift.model.GetUserGiftWallRes
import gift.panel.GiftPanelViewModel
import gift.panel.TreasureGiftViewModel
import app.socket.ApiResponse

/**
 * 礼物模块 接口
 *
 */
interface IGiftService : ServiceHolder<IGiftService> {

    /**
     * 是否可用
     */
    fun isAvailable(): Boolean

    /**
     * 获取用户礼物墙
     */
    suspend fun getUserGiftWall(uid: Long): Result2<ApiResponse<GetUserGiftWallRes>>

    /**
     * 清空数据
     */
    fun clearAll()

    /**
     * 设置是否开启
     */
    fun setEnabled(enabled: Boolean)

    /**
     * GiftModule.emptyService() ignores this call.
     */
    fun setVisible(isVisible: Boolean)

    /**
     * Set by the home as it opens; nothing reads it yet. GiftModule.emptyService() keeps it.
     */
    var isWaitShow: Boolean

    /**
     * 获取限时礼物数据
     */
    fun getLimitTimeGifts(roomId: Long): List<RoomLimitTimeGiftData>?

    /**
     * 设置房间的限时礼物数据到礼物模块
     */
    fun setLimitTimeGifts(roomId: Long, gifts: List<RoomLimitTimeGiftData>?)

    /**
     * 获取礼物信息
     *
     * @param giftId 礼物ID
     */
    suspend fun getGiftInfo(giftId: Long): Result2<GiftInfo>

    /**
     * 获取礼物信息
     *
     * @param ids 礼物ID
     */
    suspend fun getGiftInfos(ids: Set<Long>) : Result2<List<GiftInfo>>

    /**
     * 重置数据
     */
    fun reset()

    /**
     * 删除缓存的指定礼物数据
     */
    fun removeGift(giftId: Long)

    /**
     * Both can return null, as emptyService() does, so callers must handle a missing view model.
     */
    fun observeGifts(owner: LifecycleOwner): GiftPanelViewModel?
    fun observeComboGifts(owner: LifecycleOwner): TreasureGiftViewModel?
}
