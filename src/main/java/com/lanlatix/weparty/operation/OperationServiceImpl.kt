/*
 * Implements the operation module's service by delegating to socket-backed HTTP services, local
 * flag stores and view model lookups. Network calls go through a lazily resolved service, and each
 * reply is turned into a Resource whose Success or Failure branch is mapped to what the caller
 * needs: a model, null or a Resource. View models are fetched per ViewModelStoreOwner. Invite,
 * new-user-gift, sign-in and super-supporter state live in separate local services shared with the
 * rest of the app. Anchor messages are routed by type to dialogs, which report back through the
 * caller's reply callback.
 */
package com.lanlatix.weparty.operation

import android.os.Bundle
import resource.toResource
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.operation.banner.BannerViewModel
import com.lanlatix.weparty.operation.banner.BannerViewModelContract
import com.lanlatix.weparty.operation.banner.data.BannerType
import com.lanlatix.weparty.operation.banner.data.BannerType.Companion.fromType
import com.lanlatix.weparty.operation.datasource.local.OperationLocalService
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModel
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModelContract
import com.lanlatix.weparty.operation.invite.data.BigSupportInviteData
import com.lanlatix.weparty.operation.invite.datasource.local.BigSupportInviteLocalService
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import com.lanlatix.weparty.operation.rechargepackage.viewmodel.RechargePackageViewModel
import com.lanlatix.weparty.operation.rechargepackage.viewmodel.RechargePackageViewModelContract
import com.lanlatix.weparty.operation.roomactivity.RoomActivityViewModel
import com.lanlatix.weparty.operation.signinreward.datasource.local.SignInRewardLocalService
import com.lanlatix.weparty.module.operation.supergift.SuperGiftEnergyBoxDialog
import com.lanlatix.weparty.operation.supersupporter.datasource.local.SuperSupporterLocalService
import com.lanlatix.weparty.operation.supersupporter.manager.getSuperSupporterManager
import com.lanlatix.weparty.profile.ProfileManager
import com.google.gson.reflect.TypeToken
import activitypopup.ActivityPopupViewModel
import activitypopup.ActivityPopupViewModelContract
import app.live.message.AnchorMessage
import com.lanlatix.weparty.module.operation.IOperationService
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import cpactivity.CpActivityConfig
import invitehttp.BigSupportInviteHttpService
import logging.Logger
import operationdata.ConsumeRecord
import operationdata.GlobalConfigRequest
import operationhttp.OperationHttpService
import resource.Resource
import app.socket.ApiResponse
import roomactivity.RoomActivityViewModelContract
import signin.SignInStatus
import signinhttp.SignInRewardHttpService
import supersupporterdata.BecomeSuperSupporterData
import viewmodelfactory.ViewModelFactory
import app.web.WebUrls
import java.util.EnumMap

/**
 * Entry point of the operation module: builds its view models, proxies its HTTP calls and stores
 * local flags. Also the operation module's service (module OperationModule's IOperationService): the anchor reply
 * hands on to its own anchor message handling; the members no built file calls keep the module's fallback answers.
 */
class OperationServiceImpl : OperationService, IOperationService by OperationModule.emptyService() {

    /**
     * Each HTTP service is resolved from the app's network service on first use, so creating this
     * object does not touch the network layer.
     */
    private val operationHttpService: OperationHttpService by lazy { App.instance.getNetworkService().getSocketService(OperationHttpService::class.java) }
    private val signInRewardHttpService: SignInRewardHttpService by lazy { App.instance.getNetworkService().getSocketService(SignInRewardHttpService::class.java) }
    private val bigSupportInviteHttpService: BigSupportInviteHttpService by lazy { App.instance.getNetworkService().getSocketService(BigSupportInviteHttpService::class.java) }

    /**
     * The property and getService both hand back this same instance.
     */
    override val operationService: OperationService
        get() = this

    override fun getService(): IOperationService = this

    /**
     * Shares one code path with handleAnchorMessage, so both entry points behave alike for every
     * message type.
     */
    override fun showAnchorReply(
        fm: FragmentManager,
        message: AnchorMessage,
        replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
    ) = handleAnchorMessage(fm, message, replayCallback)

    /**
     * ViewModelProvider returns the view model already stored for this owner if one exists, so
     * repeated calls with the same owner share one instance. The new factory is only used when
     * that instance is first created.
     */
    override fun getActivityPopupViewModel(owner: ViewModelStoreOwner): ActivityPopupViewModelContract {
        return ViewModelProvider(owner, ViewModelFactory())[ActivityPopupViewModel::class.java]
    }

    override fun getBannerViewModel(owner: ViewModelStoreOwner): BannerViewModelContract {
        return ViewModelProvider(owner, ViewModelFactory())[BannerViewModel::class.java]
    }

    override fun getRoomActivityViewModel(owner: ViewModelStoreOwner): RoomActivityViewModelContract {
        return ViewModelProvider(owner, ViewModelFactory())[RoomActivityViewModel::class.java]
    }

    override fun getBriroNixViewModel(owner: ViewModelStoreOwner): BriroNixViewModelContract {
        return ViewModelProvider(owner, ViewModelFactory())[BriroNixViewModel::class.java]
    }

    override fun getRechargePackageViewModel(owner: ViewModelStoreOwner): RechargePackageViewModelContract {
        return ViewModelProvider(owner, ViewModelFactory())[RechargePackageViewModel::class.java]
    }

    override fun getBigSupportInviteEnabled(): Boolean {
        return BigSupportInviteLocalService.isBigSupport
    }

    override fun setBigSupportInviteEnabled(enabled: Boolean) {
        BigSupportInviteLocalService.isBigSupport = enabled
    }

    /**
     * Null codes are stored as empty strings, so getBigSupportInviteInfo never yields null parts.
     */
    override fun setBigSupportInviteInfo(uidCode: String?, roomIdCode: String?) {
        BigSupportInviteLocalService.inviteUidCode = uidCode ?: ""
        BigSupportInviteLocalService.inviteRoomIdCode = roomIdCode ?: ""
    }

    /**
     * The pair is (uid code, room id code) as last stored, or whatever the local service holds by
     * default.
     */
    override fun getBigSupportInviteInfo(): Pair<String, String> {
        val uidCode = BigSupportInviteLocalService.inviteUidCode
        val roomIdCode = BigSupportInviteLocalService.inviteRoomIdCode
        return uidCode to roomIdCode
    }
    override suspend fun getBigSupportInvite(
        uidCode: String?,
        roomIdCode: String?,
    ): Resource<ApiResponse<BigSupportInviteData>> {
        // Codes pass through unchanged, including null.
        return bigSupportInviteHttpService.getBigSupportInvite(uidCode, roomIdCode).toResource()
    }

    /**
     * The shown-dialog flag is only read here, never set, so calls keep fetching until other code
     * sets it.
     */
    override suspend fun getNewUserGiftIfEnabled(showMiniAnimation: Boolean): NewUserGiftData? {
        if (!OperationLocalService.hasShowNewUserGiftDialog) {
            return getNewUserGiftInner(showMiniAnimation)
        }
        return null
    }

    override suspend fun checkShowSignIn(): SignInStatus? {
        val result = signInRewardHttpService.getDailySignInRewards().toResource()
        // Both success and failure results are logged under the same tag.
        Logger.logResult("tag_operation_sign_in_reward", "getDailySignInRewards", result)
        return when (result) {
            is Resource.Success -> {
                val data = result.data.data
                // A missing payload counts as not signed today and not a new user.
                val isTodaySigned = data?.checkIsTodaySigned() ?: false
                val isNewUser = data?.checkIsNewUser() ?: false
                // New users always get false. Otherwise it is true only once the current time is
                // past the stored check time, so a stored time still ahead of now gives false.
                val isNewToday = if (!isNewUser && System.currentTimeMillis() > SignInRewardLocalService.getCheckSignInToday()) true else false
                val rewards = data?.getRewards() ?: emptyList()
                SignInStatus(isTodaySigned, isNewToday, isNewUser, rewards)
            }

            is Resource.Failure -> {
                // Null tells the caller the request failed. A successful reply with no payload
                // still yields a status built from the defaults above.
                null
            }
        }
    }

    override fun handleAnchorMessage(
        fm: FragmentManager,
        message: AnchorMessage,
        replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
    ) {
        // Message types other than these two are ignored, and the reply callback is never called
        // for them.
        when (AnchorMessageType.fromType(message.messageType)) {
            AnchorMessageType.SUPER_GIFT_ENERGY_BOX -> {
                handleSuperGiftEnergyBoxMessage(fm, message, replayCallback)
            }

            AnchorMessageType.MESSAGE_BECOME_SUPER_SUPPORTER -> {
                // No reply callback is passed on for this type.
                showBecomeSuperSupporterDialog(fm, message)
            }

            else -> {}
        }
    }

    /**
     * Only asks the manager to show its dialog when it decides one is needed.
     */
    override fun refreshSuperSupporter() {
        getSuperSupporterManager().showFillWhatsappDialogIfNeeded()
    }

    private suspend fun getNewUserGiftInner(showMiniAnimation: Boolean): NewUserGiftData? {
        val userInfo = ProfileManager.getMyUserInfo()
        // Only an explicit false skips the request. A null profile or a null flag still goes on to
        // fetch.
        if (userInfo?.showNewTag == false) {
            return null
        }

        // The animation choice is sent as 1 or 0.
        val result = operationHttpService.getNewUserGift(if (showMiniAnimation) 1 else 0).toResource()
        return when (result) {
            is Resource.Success -> {
                // A successful reply with no payload returns null, the same as a failure.
                result.data.data
            }

            is Resource.Failure -> null
        }
    }

    override suspend fun getNewUserGift(): List<RewardDetailData>? {
        // Null when no gift came back, otherwise that gift's reward list.
        return getNewUserGiftInner(showMiniAnimation = false)?.rewards
    }

    private fun handleSuperGiftEnergyBoxMessage(
        fm: FragmentManager,
        message: AnchorMessage,
        replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
    ) {
        // Opens the super-gift page full screen on the current top activity if there is one, and
        // marks the message read either way.
        val fillEnergyCallback = {
            AppUtil.getTopActivity()?.apply {
                Router.build(this, "/web/full_screen")
                    .putStringExtra("extra_url", WebUrls.superGiftUrl)
                    .navigate()
            }
            replayCallback(message, AnchorMessageReplyCode.REPLY_READ)
        }
        // On the other-device path the message is only marked read.
        val notTheSameDeviceCallback = {
            replayCallback(message, AnchorMessageReplyCode.REPLY_READ)
        }
        // Each callback fires only if the dialog invokes it, so the reply depends on which path
        // the user takes.
        SuperGiftEnergyBoxDialog.newInstance(fillEnergyCallback, notTheSameDeviceCallback).show(fm)
    }

    private fun showBecomeSuperSupporterDialog(fm: FragmentManager, message: AnchorMessage) {
        // A parse error is logged and turned into null, so a malformed body shows no dialog and
        // leaves the super-supporter flag unchanged.
        val becomeSuperSupporterData = try {
            getGson().fromJson<BecomeSuperSupporterData>(message.messageBody, object : TypeToken<BecomeSuperSupporterData>() {}.type)
        } catch (ex: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$ex")
            null
        }
        if (becomeSuperSupporterData == null) {
            return
        }
        // Copied into an ArrayList because putParcelableArrayList only accepts that type.
        val list = ArrayList(becomeSuperSupporterData.getRewards())
        // The router may return null or another fragment type. The cast then fails or the dialog
        // is skipped, but the flag below is still set.
        val dialog = Router.getFragment("/operation/become_super_supporter_dialog") as BaseDialogFragment?
        dialog?.apply {
            val args = Bundle().apply {
                putParcelableArrayList("extra_reward_info", list)
                putLong("extra_message_id", message.messageId)
            }
            arguments = args
            show(fm)
        }
        // Set whenever the body parses, whether or not a dialog was shown.
        SuperSupporterLocalService.isSuperSupporter = true
    }

    override suspend fun getGlobalRoomConfig(
        roomId: Long,
        typeList: List<Int>
    ): Resource<Map<Int, List<String>>> {
        return when (val result = operationHttpService.getGlobalRoomConfig(
            GlobalConfigRequest(roomId, typeList)
        ).toResource()) {
            is Resource.Success -> {
                val data = result.data.data?.getData()
                // A successful reply with no payload becomes a Failure, so a Success always
                // carries a non-null map keyed by type code.
                if (data == null) {
                    Resource.Failure(CommonDataNullError())
                } else {
                    Resource.Success(data)
                }
            }

            is Resource.Failure -> {
                result
            }
        }
    }

    override suspend fun getCpActivityConfig(
        roomId: Long
    ): Resource<CpActivityConfig> {
        val typeList = listOf(GlobalConfigType.GLOBAL_ROOM_CP_ACTIVITY.value)
        // Sends the same request as getGlobalRoomConfig, but asks for the CP activity type only.
        when (val result = operationHttpService.getGlobalRoomConfig(
            GlobalConfigRequest(roomId, typeList)
        ).toResource()) {
            is Resource.Success -> {
                val data = result.data.data?.getData()
                if (data == null) {
                    return Resource.Failure(CommonDataNullError())
                } else {
                    // Only the first string listed for that type is parsed. Because also is
                    // inline, the return inside it leaves getCpActivityConfig directly with the
                    // parsed config.
                    data[GlobalConfigType.GLOBAL_ROOM_CP_ACTIVITY.value]
                        ?.firstOrNull()
                        ?.also {
                            try {
                                val config = getGson().fromJson<CpActivityConfig>(it, object : TypeToken<CpActivityConfig>() {}.type)
                                if (config != null) {
                                    return Resource.Success(config)
                                }
                            } catch (ex: Exception) {
                                Log.e("tag_gson", "froJsonErrorNull, e:$ex")
                            }
                        }
                    // Reached when the type is absent, its list is empty, or parsing throws or
                    // yields null.
                    return Resource.Failure(CommonDataNullError())
                }
            }

            is Resource.Failure -> {
                return result
            }
        }
    }

    override suspend fun getBanners(
        bannerTypes: List<BannerType>
    ): Resource<EnumMap<BannerType, List<BannerItem>>> {
        // Every BannerType starts mapped to an empty list, so callers can look up any type without
        // a null check, even ones they did not request.
        val defaultMap = EnumMap<BannerType, List<BannerItem>>(BannerType::class.java).apply {
            BannerType.values().forEach { put(it, emptyList()) }
        }
        // The request carries the numeric codes of the requested types.
        val typeList = bannerTypes.map { it.type }
        val requestParams = ConsumeRecord(typeList)
        return when (val result = operationHttpService.getBanners(requestParams).toResource()) {
            is Resource.Success -> {
                val bannerValue = result.data.data?.getData()
                if (bannerValue != null) {
                    // Each key is converted to Int and mapped back to a BannerType. Keys with no
                    // matching type are dropped, and a returned type overwrites its empty default.
                    bannerValue.forEach { (id, banners) ->
                        id.toInt().fromType()?.let { type ->
                            defaultMap[type] = banners
                        }
                    }
                }
                // A null payload still counts as Success, with every type mapped to an empty list,
                // unlike getGlobalRoomConfig.
                Resource.Success(defaultMap)
            }

            is Resource.Failure -> result
        }
    }
}
