package com.lanlatix.weparty.gift

import androidx.lifecycle.ViewModelStoreOwner
import app.socket.ApiResponse
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.gift.data.GiftRecord
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel2
import com.lanlatix.weparty.gift.viewmodel.PacketNotifyListener
import com.lanlatix.weparty.module.gift.data.GiftInfo
import resource.Resource

/**
 * The gift module's service (GiftServiceImpl, reached through GiftModule): the gift list and infos, a user's gifts,
 * the gift and treasure view models of a screen.
 */
interface GiftService : ServiceHolder<GiftService> {
    fun clearGifts()

    fun refreshGifts()

    suspend fun getGiftInfo(id: Long): Resource<GiftInfo?>

    fun setGiftEnabled(enable: Boolean)

    suspend fun getGiftInfos(ids: Set<Long>): Resource<List<GiftInfo>>

    suspend fun getUserGifts(uid: Long): Resource<ApiResponse<GiftRecord>>

    fun getGiftViewModel(owner: ViewModelStoreOwner): GiftViewModel2?

    fun setGiftShowing(isShowing: Boolean)

    fun getTreasureGiftViewModel(owner: ViewModelStoreOwner): PacketNotifyListener?

    /** The service behind this one (ServiceHolder.getService under the name the gift classes use). */
    fun asGiftService(): GiftService? = getService()

    override fun getService(): GiftService? = asGiftService()
}
