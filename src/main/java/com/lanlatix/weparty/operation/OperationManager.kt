/*
 * Most members pass their arguments straight to a lazily created operation service and return its
 * result unchanged. Many members are second or third names for another member, so an alias always
 * does the same thing as the member it calls. fetchHomeAction is different: it goes to a separate
 * sign-in HTTP service, waits for today's rewards and builds a HomeAction from them. Both services
 * are created on first use and kept for the life of the process.
 */
package com.lanlatix.weparty.operation

import com.lanlatix.weparty.module.operation.OperationModule
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.operation.banner.BannerViewModelContract
import com.lanlatix.weparty.operation.banner.data.BannerType
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModelContract
import com.lanlatix.weparty.operation.invite.data.BigSupportInviteData
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import com.lanlatix.weparty.operation.rechargepackage.viewmodel.RechargePackageViewModelContract
import app.socket.ApiResponse
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import cpactivity.CpActivityConfig
import resource.Resource
import roomactivity.RoomActivityViewModelContract
import java.util.EnumMap
import com.lanlatix.weparty.App
import resource.toResource
import signinhttp.SignInRewardHttpService

/**
 * The operation service (OperationServiceImpl) under the names its callers use: banners, the room
 * configs, the new user gift, the big-support invite codes and switch, and the operation view models
 * of a screen. OperationManager.Defaults, .instance and .banner are this same object.
 */
object OperationManager {
    // The instance the operation module loaded as its service.
    private val service by lazy { OperationModule.service as? OperationServiceImpl ?: OperationServiceImpl() }
    /**
     * Built on first use from the app's network service, so App.instance must be ready before the
     * first fetchHomeAction call. The same socket service is reused after that.
     */
    private val signInService by lazy {
        App.instance.getNetworkService().getSocketService(SignInRewardHttpService::class.java)
    }

    /**
     * The capitalised name needs this lint suppression. On the JVM the getter is called
     * defaultsObject, not getDefaults, so Java callers use that name.
     */
    @Suppress("PropertyName")
    val Defaults: OperationManager
        @JvmName("defaultsObject") get() = this
    val instance: OperationManager
        get() = this
    val banner: OperationManager
        get() = this

    // ---- home action ----

    /** The home's sign-in action from today's sign-in state; null when the server could not be asked. */
    suspend fun fetchHomeAction(): HomeAction? {
        // Suspends for the network call; toResource wraps the raw reply so it can be tested
        // against Resource.Success.
        val response = signInService.getDailySignInRewards().toResource()
        // Any result other than Resource.Success, or a success with no inner data, returns null.
        // Callers therefore get the same null for a failed request and for an empty body.
        val data = (response as? Resource.Success)?.data?.data ?: return null
        val rewards = data.getRewards()
        // Example: five rewards, not signed in, gives a visible entry with hasReward true. The
        // same five rewards after signing in stay visible but hasReward is false. An empty reward
        // list hides the entry and sets hasReward false, whatever isSignedIn says.
        return HomeAction("sign_in", SignInAction(rewards.isNotEmpty(), data.isSignedIn, !data.isSignedIn && rewards.isNotEmpty(), rewards))
    }

    // ---- big-support invite ----

    fun getSavedInviteCodes(): Pair<String, String> = service.getBigSupportInviteInfo()
    /**
     * Writes both codes through the service, nulls included. updateLoginInfo and handleReward call
     * this same method, so all three store codes the same way.
     */
    fun saveInviteCodes(uidCode: String?, roomIdCode: String?) = service.setBigSupportInviteInfo(uidCode, roomIdCode)
    /** The invite codes the login brought. */
    fun updateLoginInfo(uidCode: String?, roomIdCode: String?) = saveInviteCodes(uidCode, roomIdCode)
    /** The invite's reward is taken: the codes given replace the saved ones. */
    fun handleReward(uidCode: String?, roomIdCode: String?) = saveInviteCodes(uidCode, roomIdCode)

    suspend fun fetchBigSupportInvite(uidCode: String?, roomIdCode: String?): Resource<ApiResponse<BigSupportInviteData>> =
        service.getBigSupportInvite(uidCode, roomIdCode)

    fun isInviteRewardEnabled(): Boolean = service.getBigSupportInviteEnabled()
    /**
     * This is only the negation of the invite reward flag, so turning the reward off through
     * markInviteReward also disables the share link.
     */
    fun isShareLinkDisabled(): Boolean = !isInviteRewardEnabled()
    fun markInviteReward(enabled: Boolean) = service.setBigSupportInviteEnabled(enabled)
    /**
     * Same effect as markInviteReward; both end in setBigSupportInviteEnabled.
     */
    fun updateBigSupportFlag(enabled: Boolean) = markInviteReward(enabled)

    // ---- new user gift, configs, banners ----

    suspend fun fetchNewUserGift(showMiniAnimation: Boolean): NewUserGiftData? = service.getNewUserGiftIfEnabled(showMiniAnimation)
    suspend fun fetchNewUserGiftList(): List<RewardDetailData>? = service.getNewUserGift()

    suspend fun getRoomConfigs(roomId: Long, typeList: List<Int>): Resource<Map<Int, List<String>>> =
        service.getGlobalRoomConfig(roomId, typeList)
    /**
     * Second name for getRoomConfigs; the result maps each requested type to its list of strings.
     */
    suspend fun fetchConfigs(roomId: Long, typeList: List<Int>): Resource<Map<Int, List<String>>> = getRoomConfigs(roomId, typeList)

    suspend fun getCpActivityConfig(roomId: Long): Resource<CpActivityConfig> = service.getCpActivityConfig(roomId)

    suspend fun fetchBanners(bannerTypes: List<BannerType>): Resource<EnumMap<BannerType, List<BannerItem>>> =
        service.getBanners(bannerTypes)

    // ---- the screens' view models ----

    fun getRoomActivityViewModel(owner: ViewModelStoreOwner): RoomActivityViewModelContract = service.getRoomActivityViewModel(owner)

    fun getRechargePackageViewModel(owner: ViewModelStoreOwner): RechargePackageViewModelContract =
        service.getRechargePackageViewModel(owner)
    /**
     * Alias of getRechargePackageViewModel with the same owner.
     */
    fun rechargeViewModel(owner: ViewModelStoreOwner): RechargePackageViewModelContract = getRechargePackageViewModel(owner)

    fun provideBriroNixViewModel(owner: ViewModelStoreOwner): BriroNixViewModelContract = service.getBriroNixViewModel(owner)
    /**
     * Alias of provideBriroNixViewModel, which asks the service for the view model.
     */
    fun briroNixViewModel(owner: ViewModelStoreOwner): BriroNixViewModelContract = provideBriroNixViewModel(owner)

    fun getBannerViewModel(owner: ViewModelStoreOwner): BannerViewModelContract = service.getBannerViewModel(owner)
    /**
     * This and createBannerViewModel both return whatever getBannerViewModel returns for the
     * owner; createBannerViewModel does no construction of its own.
     */
    fun bannerViewModel(owner: ViewModelStoreOwner): BannerViewModelContract = getBannerViewModel(owner)
    fun createBannerViewModel(owner: ViewModelStoreOwner): BannerViewModelContract = getBannerViewModel(owner)
}
