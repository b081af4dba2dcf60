package com.lanlatix.weparty.gift

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.common.Result2
import app.gift.model.GetUserGiftWallRes
import app.socket.ApiResponse
import com.lanlatix.weparty.gift.manager.getGiftManager
import com.lanlatix.weparty.module.gift.IGiftService
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftInvalidError
import com.lanlatix.weparty.module.room.data.RoomLimitTimeGiftData
import gift.panel.GiftPanelViewModel
import gift.panel.TreasureGiftViewModel
import java.util.concurrent.ConcurrentHashMap

/**
 * module GiftModule's service (IGiftService, listed in META-INF/services): GiftServiceImpl's calls under the names
 * module GiftModule's callers use. It cannot be GiftServiceImpl itself: both interfaces are a ServiceHolder of their own
 * type. The limited-time gifts are kept per room.
 */
class GiftModuleServiceImpl : IGiftService {

    private val gifts = GiftServiceImpl()
    private val limitTimeGifts = ConcurrentHashMap<Long, List<RoomLimitTimeGiftData>>()

    override fun getService(): IGiftService = this

    override fun isAvailable(): Boolean = true

    override suspend fun getUserGiftWall(uid: Long): Result2<ApiResponse<GetUserGiftWallRes>> =
        gifts.giftHttpService.getUserGiftWall(uid)

    override fun clearAll() = gifts.clearGifts()

    override fun setEnabled(enabled: Boolean) = gifts.setGiftEnabled(enabled)

    override fun setVisible(isVisible: Boolean) = gifts.setGiftShowing(isVisible)

    override var isWaitShow = false

    override fun getLimitTimeGifts(roomId: Long): List<RoomLimitTimeGiftData>? = limitTimeGifts[roomId]

    override fun setLimitTimeGifts(roomId: Long, gifts: List<RoomLimitTimeGiftData>?) {
        if (gifts == null) limitTimeGifts.remove(roomId) else limitTimeGifts[roomId] = gifts
    }

    override suspend fun getGiftInfo(giftId: Long): Result2<GiftInfo> =
        when (val result = getGiftManager().getGift(giftId)) {
            is Result2.Success -> result.data?.let { Result2.Success(it) } ?: Result2.Failure(GiftInvalidError())
            is Result2.Failure -> result
        }

    override suspend fun getGiftInfos(ids: Set<Long>): Result2<List<GiftInfo>> = getGiftManager().getGifts(ids)

    override fun reset() {
        limitTimeGifts.clear()
        gifts.clearGifts()
    }

    /** The gift manager keeps no single-gift removal: its cache is dropped, so the gift is fetched anew. */
    override fun removeGift(giftId: Long) = gifts.clearGifts()

    /** No class implements gift.panel's GiftPanelViewModel (GiftViewModel's streams are other types under other names). */
    override fun observeGifts(owner: LifecycleOwner): GiftPanelViewModel? = null

    /** The owner's treasure view model, the one GiftServiceImpl hands the room's treasure comp and headline. */
    override fun observeComboGifts(owner: LifecycleOwner): TreasureGiftViewModel? =
        (owner as? ViewModelStoreOwner)?.let { gifts.getTreasureGiftViewModel(it) as? TreasureGiftViewModel }
}
