/*
 * Declares the contract an operation implementation must meet: per-screen view models obtained
 * from a ViewModelStoreOwner, the big-support invite flag and codes, new user gifts, sign-in
 * status, anchor message handling, the super supporter refresh, room configs and banners.
 * Network-backed members are suspend functions and report failure through Resource or a null
 * result. The flag and code accessors are plain synchronous calls. OperationManager reaches an
 * implementation through its private service field.
 */
package com.lanlatix.weparty.operation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import activitypopup.ActivityPopupViewModelContract
import app.live.message.AnchorMessage
import app.socket.ApiResponse
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import com.lanlatix.weparty.operation.invite.data.BigSupportInviteData
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.operation.banner.BannerViewModelContract
import com.lanlatix.weparty.operation.banner.data.BannerType
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModelContract
import com.lanlatix.weparty.operation.rechargepackage.viewmodel.RechargePackageViewModelContract
import cpactivity.CpActivityConfig
import resource.Resource
import roomactivity.RoomActivityViewModelContract
import signin.SignInStatus
import java.util.EnumMap

/**
 * The operation service (OperationServiceImpl): the operation view models of a screen, the big-support invite, the
 * new user gift, sign-in, anchor messages, the super supporter, room configs and banners.
 */
interface OperationService {
    val operationService: OperationService

    /**
     * Each view model getter takes the ViewModelStoreOwner of the screen that asks for it.
     */
    fun getActivityPopupViewModel(owner: ViewModelStoreOwner): ActivityPopupViewModelContract
    fun getBannerViewModel(owner: ViewModelStoreOwner): BannerViewModelContract
    fun getRoomActivityViewModel(owner: ViewModelStoreOwner): RoomActivityViewModelContract
    fun getBriroNixViewModel(owner: ViewModelStoreOwner): BriroNixViewModelContract
    fun getRechargePackageViewModel(owner: ViewModelStoreOwner): RechargePackageViewModelContract

    fun getBigSupportInviteEnabled(): Boolean
    fun setBigSupportInviteEnabled(enabled: Boolean)
    fun setBigSupportInviteInfo(uidCode: String?, roomIdCode: String?)
    /**
     * Returns both saved codes as a non-null pair, although setBigSupportInviteInfo accepts null
     * for either one.
     */
    fun getBigSupportInviteInfo(): Pair<String, String>
    suspend fun getBigSupportInvite(uidCode: String?, roomIdCode: String?): Resource<ApiResponse<BigSupportInviteData>>

    /**
     * The two gift calls differ in shape. This one takes showMiniAnimation and gives a single
     * NewUserGiftData; the next gives a list of reward details. Both may return null.
     */
    suspend fun getNewUserGiftIfEnabled(showMiniAnimation: Boolean): NewUserGiftData?
    suspend fun getNewUserGift(): List<RewardDetailData>?
    suspend fun checkShowSignIn(): SignInStatus?

    fun handleAnchorMessage(
        fm: FragmentManager,
        message: AnchorMessage,
        replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
    )

    /**
     * Takes and returns nothing, so any refreshed state has to reach callers by some other route.
     */
    fun refreshSuperSupporter()

    /**
     * These results are wrapped in Resource. Callers check for success before reading the
     * type-to-strings map, the CP activity config or the banners grouped by BannerType.
     */
    suspend fun getGlobalRoomConfig(roomId: Long, typeList: List<Int>): Resource<Map<Int, List<String>>>
    suspend fun getCpActivityConfig(roomId: Long): Resource<CpActivityConfig>
    suspend fun getBanners(bannerTypes: List<BannerType>): Resource<EnumMap<BannerType, List<BannerItem>>>
}
