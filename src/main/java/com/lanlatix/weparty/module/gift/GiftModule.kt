/*
 * Exposes the gift feature through a singleton that is itself an IGiftService. Every member
 * forwards to getService() from BaseDynamicModule, so GiftModule holds no gift state of its own.
 * emptyService supplies a fallback implementation. In it, queries return null or false, suspend
 * lookups return Result2.Failure carrying AABModuleNotInitError, and commands do nothing. When
 * that fallback answers, callers get null or Failure as a normal result, not an exception.
 */
package com.lanlatix.weparty.module.gift

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.room.data.RoomLimitTimeGiftData
import app.common.Result2
import app.gift.model.GetUserGiftWallRes
import gift.panel.GiftPanelViewModel
import gift.panel.TreasureGiftViewModel
import app.socket.ApiResponse

object GiftModule : BaseDynamicModule<IGiftService>(IGiftService::class), IGiftService {
    override fun getFeatureName(): String = "gift"

    override fun emptyService(): IGiftService {
        return object : IGiftService {

            /**
             * Returns null, while GiftModule's own getService() is dereferenced below without a
             * null check.
             */
            override fun getService(): IGiftService? {
                return null
            }

            override fun clearAll() {}

            override fun reset() {}

            override fun removeGift(giftId: Long) {}

            override suspend fun getGiftInfo(giftId: Long): Result2<GiftInfo> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun setEnabled(enabled: Boolean) {}

            override fun getLimitTimeGifts(roomId: Long): List<RoomLimitTimeGiftData>? {
                return null
            }

            override fun setLimitTimeGifts(roomId: Long, gifts: List<RoomLimitTimeGiftData>?) {}

            override suspend fun getGiftInfos(ids: Set<Long>): Result2<List<GiftInfo>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun observeGifts(owner: LifecycleOwner): GiftPanelViewModel? {
                return null
            }

            override fun setVisible(isVisible: Boolean) {}

            /**
             * A real backing field, so a value written here is kept and read back, although every
             * other setter in this object does nothing.
             */
            override var isWaitShow = false

            override fun observeComboGifts(owner: LifecycleOwner): TreasureGiftViewModel? {
                return null
            }

            override fun isAvailable(): Boolean {
                return false
            }

            override suspend fun getUserGiftWall(uid: Long): Result2<ApiResponse<GetUserGiftWallRes>> {
                return Result2.Failure(AABModuleNotInitError())
            }
        }
    }

    /**
     * Each member calls getService() afresh rather than caching it, so every call reaches whatever
     * implementation the base class returns at that moment.
     */
    override fun isAvailable(): Boolean {
        return getService().isAvailable()
    }

    override suspend fun getUserGiftWall(uid: Long): Result2<ApiResponse<GetUserGiftWallRes>> =
        getService().getUserGiftWall(uid)

    override fun clearAll() {
        getService().clearAll()
    }

    override fun setEnabled(enabled: Boolean) {
        getService().setEnabled(enabled)
    }

    override fun setVisible(visible: Boolean) {
        getService().setVisible(visible)
    }

    /**
     * Both getter and setter forward, so the value lives only in the current service.
     */
    override var isWaitShow: Boolean
        get() = getService().isWaitShow
        set(value) {
            getService().isWaitShow = value
        }

    override fun getLimitTimeGifts(roomId: Long): List<RoomLimitTimeGiftData>? {
        return getService().getLimitTimeGifts(roomId)
    }

    /**
     * A null list is passed through unchanged; what it means is up to the implementation.
     */
    override fun setLimitTimeGifts(roomId: Long, gifts: List<RoomLimitTimeGiftData>?) {
        getService().setLimitTimeGifts(roomId, gifts)
    }

    override suspend fun getGiftInfo(giftId: Long): Result2<GiftInfo> =
        getService().getGiftInfo(giftId)

    override suspend fun getGiftInfos(ids: Set<Long>): Result2<List<GiftInfo>> =
        getService().getGiftInfos(ids)

    override fun reset() {
        getService().reset()
    }

    override fun removeGift(giftId: Long) {
        getService().removeGift(giftId)
    }

    /**
     * May be null, for example from the fallback service, so callers must handle a missing
     * ViewModel.
     */
    override fun observeGifts(owner: LifecycleOwner): GiftPanelViewModel? {
        return getService().observeGifts(owner)
    }

    override fun observeComboGifts(owner: LifecycleOwner): TreasureGiftViewModel? {
        return getService().observeComboGifts(owner)
    }
}
