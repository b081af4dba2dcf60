/*
 * Working GiftService implementation. Gift list operations go to the manager from
 * getGiftManager(), and its lookup results are converted to Resource. User gift records come from
 * GiftHttpService. Both view model getters go through ViewModelProvider with GiftViewModelFactory,
 * so repeated calls with the same owner return the instance scoped to that owner.
 */
package com.lanlatix.weparty.gift

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.socket.ApiResponse
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.data.GiftRecord
import com.lanlatix.weparty.gift.manager.getGiftManager
import com.lanlatix.weparty.gift.treasure.viewmodel.TreasureGiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel2
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.gift.viewmodel.PacketNotifyListener
import remote.GiftHttpService
import resource.toResource
import resource.Resource

class GiftServiceImpl : GiftService {

    /**
     * Created lazily on first getUserGifts call and then reused.
     */
    val giftHttpService by lazy { App.instance.getNetworkService().getService(GiftHttpService::class.java) }

    override fun clearGifts() {
        getGiftManager().clear()
    }

    override fun refreshGifts() {
        getGiftManager().refreshGifts()
    }

    override suspend fun getGiftInfo(id: Long): Resource<GiftInfo?> {
        return getGiftManager().getGift(id).toResource()
    }

    override fun setGiftEnabled(enable: Boolean) {
        getGiftManager().setGiftEnabled(enable)
    }

    override suspend fun getGiftInfos(ids: Set<Long>): Resource<List<GiftInfo>> {
        return getGiftManager().getGifts(ids).toResource()
    }

    override suspend fun getUserGifts(uid: Long): Resource<ApiResponse<GiftRecord>> {
        return giftHttpService.getUserGifts(uid).toResource()
    }

    /**
     * Declares a non-null return, narrowing the interface's nullable GiftViewModel2; GiftViewModel
     * is the concrete class handed back.
     */
    override fun getGiftViewModel(owner: ViewModelStoreOwner): GiftViewModel2 {
        return ViewModelProvider(owner, GiftViewModelFactory())[GiftViewModel::class.java]
    }

    override fun setGiftShowing(isShowing: Boolean) {
        getGiftManager().setGiftShowing(isShowing)
    }

    /**
     * TreasureGiftViewModel is created by the same factory and returned through its
     * PacketNotifyListener type.
     */
    override fun getTreasureGiftViewModel(owner: ViewModelStoreOwner): PacketNotifyListener {
        return ViewModelProvider(owner, GiftViewModelFactory())[TreasureGiftViewModel::class.java]
    }

    /**
     * Returns this, which lets callers detect the working implementation, since the unavailable
     * service returns null.
     */
    override fun asGiftService(): GiftService {
        return this
    }
}
