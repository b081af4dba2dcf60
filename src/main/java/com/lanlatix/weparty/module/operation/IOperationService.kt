/*
 * Declares the contract of the operation module, and because it extends ServiceHolder over itself,
 * any implementation also answers getService(). It groups lifecycle calls (reset, closeOperation,
 * init), observe methods that take a LifecycleOwner and hand back a nullable handle, suspend
 * fetchers and plain getters and setters for banner and reward state. The fetchers come in two
 * styles: some wrap the outcome in Result2, so a failure carries an error, while others return a
 * nullable value in which null stands for any unavailable result.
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
import com.lanlatix.frame.aab.ServiceHolder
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
 * 运营相关的业务相关的
 */
interface IOperationService : ServiceHolder<IOperationService> {
    /**
     * 重置运营业务数据
     */
    fun reset()

    /**
     * Closes the operation work still running (the home calls it as it opens).
     */
    fun closeOperation()

    /**
     * 初始化运营模块
     */
    fun init()

    /**
     *  获取观察数据源
     */
    fun observeOperationState(lifecycleOwner: LifecycleOwner): EventSource?

    /**
     * 运营模块是否已开启
     */
    fun isEnabled(): Boolean

    /**
     * 批量获取房间标签
     */
    suspend fun fetchRoomTags(roomId: Long, tagIds: List<Int>): Result2<Map<Int, List<String>>>

    /**
     * 展示主播回复弹框
     *
     * @param fm FragmentManager
     * @param message 主播消息
     * @param replayCallback 回复主播的回调
     */
    fun showAnchorReply(
        fm: FragmentManager,
        message: AnchorMessage,
        replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
    )

    /**
     * Like the other observe methods, this takes the caller's LifecycleOwner and declares a
     * nullable return, so every caller must handle getting no controller back.
     */
    fun observeTaskState(lifecycleOwner: LifecycleOwner): RechargePackageController?

    fun observeRechargeState(lifecycleOwner: LifecycleOwner): BannerCallback?

    fun observeGiftState(lifecycleOwner: LifecycleOwner): LiveDataProvider?

    fun observeActivityState(lifecycleOwner: LifecycleOwner): WorldCupRepository?

    suspend fun fetchBigSupportInvite(inviteCode: String, scene: String): Result2<ApiResponse<BigSupportInviteData>>

    /**
     * The declared return type is BriroNixRepository?, so a null result has to be handled before
     * use.
     */
    fun observeDialogState(lifecycleOwner: LifecycleOwner): BriroNixRepository?

    suspend fun fetchBanners(bannerTypes: List<BannerType>): Result2<EnumMap<BannerType, List<BannerInfo>>>

    /**
     * Unlike fetchBanners or fetchRoomTags, this returns a bare nullable value rather than
     * Result2, so null cannot tell a failure apart from no data.
     */
    suspend fun fetchUserState(): ShowSignInData?

    fun isPendingReward(): Boolean

    /**
     * Both arguments are nullable, so implementations must accept a missing code or name.
     */
    fun recordEvent(eventCode: String?, eventName: String?)
    fun onRoomEntered(roomId: String)

    /**
     * Declared nullable, so callers must handle the case where no banner is current.
     */
    fun getCurrentBanner(): BannerInfo?
    fun getRewardCount(): Int
    /**
     * Takes a visibility flag and returns nothing, so callers cannot learn from this call whether
     * the state changed.
     */
    fun setBannerVisible(isVisible: Boolean)

    /**
     * The nullable list lets an implementation return null, which callers must keep apart from an
     * empty list of details.
     */
    suspend fun fetchRewardDetails(): List<RewardDetailData>?

    fun getActivityRange(): Pair<String, String>?

    suspend fun fetchNewUserGift(useCache: Boolean): NewUserGiftData?
    fun dismissDialogs()
}
