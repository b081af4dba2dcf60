/*
 * OperationModule is a singleton that serves IOperationService by handing each call to
 * getService() from BaseDynamicModule, which it configures with the feature name "operation" and
 * with emptyService as a do-nothing stub. Six entry points (init, observeOperationState,
 * observeTaskState, observeRechargeState, observeActivityState and fetchUserState) call
 * installIfNeeded() before looking up the service. All other members forward without that step.
 * The stub's return values are chosen so callers see a neutral answer: null, false, 0, an empty
 * body or a Result2.Failure carrying AABModuleNotInitError.
 */
package com.lanlatix.weparty.module.operation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.banner.ui.BannerCallback
import app.common.Result2
import app.live.message.AnchorMessage
import app.livedata.LiveDataProvider
import app.operation.signin.ShowSignInData
import app.recharge.ui.RechargePackageController
import app.socket.ApiResponse
import app.worldcup.viewmodel.WorldCupRepository
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.operation.banner.data.BannerType
import com.lanlatix.weparty.module.operation.invite.data.BigSupportInviteData
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import brironix.api.BriroNixRepository
import view.event.EventSource
import java.util.EnumMap

/**
 * Every member forwards to getService(). When the module is not loaded, emptyService supplies a
 * fallback that returns null, false, 0 or a Failure.
 */
object OperationModule : BaseDynamicModule<IOperationService>(IOperationService::class), IOperationService {
    /**
     * No installIfNeeded() here; if getService() yields the emptyService stub, reset does nothing.
     */
    override fun reset() {
        getService().reset()
    }

    override fun closeOperation() {
        getService().closeOperation()
    }

    override fun init() {
        // Order matters: installIfNeeded() runs first, so the getService() lookup on the next line
        // happens only after the install step has been requested.
        installIfNeeded()
        getService().init()
    }

    override fun observeOperationState(lifecycleOwner: LifecycleOwner): EventSource? {
        installIfNeeded()
        return getService().observeOperationState(lifecycleOwner)
    }

    /**
     * The stub answers false, so callers gating features on this see the module as off whenever
     * the stub is in use.
     */
    override fun isEnabled(): Boolean {
        return getService().isEnabled()
    }

    /**
     * Through the stub this yields Result2.Failure(AABModuleNotInitError) rather than an empty
     * map, so callers can tell "module unavailable" from "no tags".
     */
    override suspend fun fetchRoomTags(roomId: Long, tagIds: List<Int>): Result2<Map<Int, List<String>>> {
        return getService().fetchRoomTags(roomId, tagIds)
    }

    /**
     * The stub's body is empty, so replayCallback is never invoked when the stub handles the call.
     */
    override fun showAnchorReply(fm: FragmentManager, message: AnchorMessage, replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit) {
        getService().showAnchorReply(fm, message, replayCallback)
    }

    override fun observeTaskState(lifecycleOwner: LifecycleOwner): RechargePackageController? {
        installIfNeeded()
        return getService().observeTaskState(lifecycleOwner)
    }

    /**
     * Supplies "operation" as this module's feature name to BaseDynamicModule through this
     * override.
     */
    override fun getFeatureName(): String = "operation"

    // Stub used while the module is not loaded
    override fun emptyService(): IOperationService = object : IOperationService {
        // The stub must implement getService() because IOperationService extends ServiceHolder; it
        // returns null, since the stub wraps no real service.
        override fun getService(): IOperationService? = null

        override fun reset() {}

        override fun closeOperation() {}

        override fun init() {}

        override fun observeOperationState(lifecycleOwner: LifecycleOwner): EventSource? = null

        override fun isEnabled(): Boolean = false

        // One of three Result2 methods (with fetchBigSupportInvite and fetchBanners) whose stub
        // returns a fresh AABModuleNotInitError failure instead of null.
        override suspend fun fetchRoomTags(roomId: Long, tagIds: List<Int>): Result2<Map<Int, List<String>>> =
            Result2.Failure(AABModuleNotInitError())

        override fun showAnchorReply(fm: FragmentManager, message: AnchorMessage, replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit) {}

        override fun observeTaskState(lifecycleOwner: LifecycleOwner): RechargePackageController? = null

        override fun observeRechargeState(lifecycleOwner: LifecycleOwner): BannerCallback? = null

        override fun observeGiftState(lifecycleOwner: LifecycleOwner): LiveDataProvider? = null

        override fun observeActivityState(lifecycleOwner: LifecycleOwner): WorldCupRepository? = null

        override suspend fun fetchBigSupportInvite(
            inviteCode: String,
            scene: String
        ): Result2<ApiResponse<BigSupportInviteData>> = Result2.Failure(AABModuleNotInitError())

        override fun observeDialogState(lifecycleOwner: LifecycleOwner): BriroNixRepository? = null

        override suspend fun fetchBanners(bannerTypes: List<BannerType>): Result2<EnumMap<BannerType, List<BannerInfo>>> =
            Result2.Failure(AABModuleNotInitError())

        override suspend fun fetchUserState(): ShowSignInData? = null

        // With isPendingReward false and getRewardCount 0, the stub reports no rewards at all.
        override fun isPendingReward(): Boolean = false

        override fun recordEvent(eventCode: String?, eventName: String?) {}

        override fun onRoomEntered(roomId: String) {}

        override fun getCurrentBanner(): BannerInfo? = null

        override fun getRewardCount(): Int = 0

        override fun setBannerVisible(isVisible: Boolean) {}

        // The stub returns null here, not an empty list, and fetchUserState, fetchNewUserGift and
        // getActivityRange do the same.
        override suspend fun fetchRewardDetails(): List<RewardDetailData>? = null

        override fun getActivityRange(): Pair<String, String>? = null

        override suspend fun fetchNewUserGift(useCache: Boolean): NewUserGiftData? = null

        override fun dismissDialogs() {}
    }

    /**
     * Calls installIfNeeded() before forwarding, the same pattern used by observeTaskState and
     * observeActivityState.
     */
    override fun observeRechargeState(lifecycleOwner: LifecycleOwner): BannerCallback? {
        installIfNeeded()
        return getService().observeRechargeState(lifecycleOwner)
    }

    /**
     * Forwards without calling installIfNeeded(), as observeDialogState does, unlike the other
     * four observe methods.
     */
    override fun observeGiftState(lifecycleOwner: LifecycleOwner): LiveDataProvider? {
        return getService().observeGiftState(lifecycleOwner)
    }

    override fun observeActivityState(lifecycleOwner: LifecycleOwner): WorldCupRepository? {
        installIfNeeded()
        return getService().observeActivityState(lifecycleOwner)
    }

    override suspend fun fetchBigSupportInvite(
        inviteCode: String,
        scene: String
    ): Result2<ApiResponse<BigSupportInviteData>> {
        // Forwards both arguments unchanged; no install step precedes this call.
        return getService().fetchBigSupportInvite(inviteCode, scene)
    }

    override fun observeDialogState(lifecycleOwner: LifecycleOwner): BriroNixRepository? {
        return getService().observeDialogState(lifecycleOwner)
    }

    override suspend fun fetchBanners(bannerTypes: List<BannerType>): Result2<EnumMap<BannerType, List<BannerInfo>>> {
        return getService().fetchBanners(bannerTypes)
    }

    override suspend fun fetchUserState(): ShowSignInData? {
        // fetchUserState is the only suspend member here that calls installIfNeeded() before
        // forwarding.
        installIfNeeded()
        return getService().fetchUserState()
    }

    /**
     * The expression-bodied forwarders from here on return exactly what the resolved service
     * returns.
     */
    override fun isPendingReward(): Boolean = getService().isPendingReward()

    override fun recordEvent(eventCode: String?, eventName: String?) {
        getService().recordEvent(eventCode, eventName)
    }

    override fun onRoomEntered(roomId: String) = getService().onRoomEntered(roomId)

    override fun getCurrentBanner(): BannerInfo? = getService().getCurrentBanner()

    override fun getRewardCount(): Int = getService().getRewardCount()

    override fun setBannerVisible(isVisible: Boolean) = getService().setBannerVisible(isVisible)

    /**
     * The return type List<RewardDetailData>? is inferred from the forwarded call, so it still has
     * to match the interface's declaration.
     */
    override suspend fun fetchRewardDetails() = getService().fetchRewardDetails()

    override fun getActivityRange() = getService().getActivityRange()

    /**
     * useCache is passed through as given; any caching decision is left to the resolved service.
     */
    override suspend fun fetchNewUserGift(useCache: Boolean) = getService().fetchNewUserGift(useCache)

    override fun dismissDialogs() = getService().dismissDialogs()
}
