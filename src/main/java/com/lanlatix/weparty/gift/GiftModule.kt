/*
 * Gift feature facade, a singleton that implements GiftService by forwarding every call to the
 * service that BaseDynamicModule supplies. emptyService provides UnavailableGiftService, whose
 * calls do nothing, return null, or return a Failure carrying AABModuleNotInitError, so callers
 * always get a defined result. Callers can tell the two implementations apart through
 * asGiftService, which is null only for the unavailable one.
 */
package com.lanlatix.weparty.gift

import androidx.lifecycle.ViewModelStoreOwner
import app.socket.ApiResponse
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.data.GiftRecord
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel2
import com.lanlatix.weparty.gift.viewmodel.PacketNotifyListener
import resource.Resource

/**
 * Every call is forwarded to getService(); the module itself holds no gift state.
 */
object GiftModule : BaseDynamicModule<GiftService>(GiftService::class), GiftService {

    override fun clearGifts() {
        getService().clearGifts()
    }

    override fun refreshGifts() {
        getService().refreshGifts()
    }

    override suspend fun getGiftInfo(id: Long): Resource<GiftInfo?> {
        return getService().getGiftInfo(id)
    }

    override fun setGiftEnabled(enable: Boolean) {
        getService().setGiftEnabled(enable)
    }

    override suspend fun getGiftInfos(ids: Set<Long>): Resource<List<GiftInfo>> {
        return getService().getGiftInfos(ids)
    }

    override suspend fun getUserGifts(uid: Long): Resource<ApiResponse<GiftRecord>> {
        return getService().getUserGifts(uid)
    }

    override fun getGiftViewModel(owner: ViewModelStoreOwner): GiftViewModel2? {
        return getService().getGiftViewModel(owner)
    }

    override fun setGiftShowing(isShowing: Boolean) {
        getService().setGiftShowing(isShowing)
    }

    override fun getTreasureGiftViewModel(owner: ViewModelStoreOwner): PacketNotifyListener? {
        return getService().getTreasureGiftViewModel(owner)
    }

    /**
     * Creates a new UnavailableGiftService on each call; it holds no state, so the instances
     * behave the same.
     */
    override fun emptyService(): GiftService = UnavailableGiftService()
    /**
     * Name of this feature, handed to the base module.
     */
    override fun getFeatureName(): String = "gift"

    /**
     * The qualified super call selects BaseDynamicModule's implementation for this object's
     * getService.
     */
    override fun getService(): GiftService = super<BaseDynamicModule>.getService()

    /**
     * Void methods are no-ops, suspend lookups return Failure(AABModuleNotInitError) instead of
     * throwing, and view model getters return null, so callers must handle the null and failure
     * cases.
     */
    class UnavailableGiftService : GiftService {

        override fun clearGifts() {}

        override fun refreshGifts() {}

        override suspend fun getGiftInfo(id: Long): Resource<GiftInfo?> {
            return Resource.Failure(AABModuleNotInitError())
        }

        override fun setGiftEnabled(enable: Boolean) {}

        override suspend fun getGiftInfos(ids: Set<Long>): Resource<List<GiftInfo>> {
            return Resource.Failure(AABModuleNotInitError())
        }

        override suspend fun getUserGifts(uid: Long): Resource<ApiResponse<GiftRecord>> {
            return Resource.Failure(AABModuleNotInitError())
        }

        override fun getGiftViewModel(owner: ViewModelStoreOwner): GiftViewModel2? {
            return null
        }

        override fun setGiftShowing(isShowing: Boolean) {}

        override fun getTreasureGiftViewModel(owner: ViewModelStoreOwner): PacketNotifyListener? {
            return null
        }

        // Null here marks the gift service as unavailable; GiftServiceImpl returns itself.
        override fun asGiftService(): GiftService? {
            return null
        }
    }
}
