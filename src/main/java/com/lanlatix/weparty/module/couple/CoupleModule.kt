/*
 * Exposes the couple and intimacy features through one singleton that both implements
 * ICoupleService and extends BaseDynamicModule for it. Every override in the object body passes
 * its arguments unchanged to the service returned by the inherited getService() and hands back
 * that result. The object keeps no state of its own. emptyService() builds a fallback
 * implementation whose methods do nothing and report absence: null, false, an empty set, or a
 * Failure carrying AABModuleNotInitError.
 */
package com.lanlatix.weparty.module.couple

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.couple.data.CoupleAndFriendInfo
import com.lanlatix.weparty.module.couple.data.CoupleConfigInfo
import com.lanlatix.weparty.module.couple.data.IntimacyBlockType
import com.lanlatix.weparty.module.couple.data.GetIntimacyInfoRes as IntimacyInfoRes
import com.lanlatix.weparty.module.couple.data.InviteProposalScene
import com.lanlatix.weparty.module.couple.data.RingInfo
import couple.cp.CoupleRepository
import couple.room.CpRoomListener
import couple.room.CpRoomSource
import floatdata.FloatData

/**
 * Implementing ICoupleService directly lets callers use CoupleModule itself as the service. Any
 * member added to the interface needs a matching forwarding override below and an entry in the
 * anonymous fallback object, since both must implement every abstract member.
 */
object CoupleModule : BaseDynamicModule<ICoupleService>(ICoupleService::class), ICoupleService {

    override fun getFeatureName(): String = "couple"

    /**
     * 模块未加载时使用的空实现
     */
    override fun emptyService(): ICoupleService = object : ICoupleService {

        // Returns null, so the fallback points to no further service behind it.
        override fun getService(): ICoupleService? = null

        // The callback is never invoked here, so a caller waiting on isSuccess receives neither
        // true nor false.
        override fun doInvitePropose(scene: InviteProposalScene, isConfirm: Boolean, ringInfo: RingInfo, callback: ((isSuccess: Boolean) -> Unit)?) {
        }

        override fun sendRingInvite(info: RingInfo?, scene: InviteProposalScene) {
        }

        override fun createFloatView(data: FloatData): BaseFloatView? = null

        override fun observeIntimacyState(owner: LifecycleOwner): CoupleRepository? = null

        override fun acceptRingInvite(info: RingInfo?, scene: InviteProposalScene) {
        }

        override fun observeCoupleInfo(owner: LifecycleOwner): CpRoomSource? = null

        override suspend fun getCoupleDetail(userId: Long): Result2<CoupleAndFriendInfo> {
            // Reports the missing module as a Failure value instead of throwing, so the suspend
            // caller sees it through its normal Result2 failure branch.
            return Result2.Failure(AABModuleNotInitError())
        }

        override suspend fun fetchCoupleInfos(userIds: List<Long>, roomId: Long): Result2<Any> {
            return Result2.Failure(AABModuleNotInitError())
        }

        override fun addCoupleListener(l: CpRoomListener) {
        }

        override fun removeCoupleListener(l: CpRoomListener) {
        }

        // An empty set here looks the same as a room with no couple users; unlike the Result2
        // methods, it carries no error.
        override suspend fun fetchCoupleUserIds(): Set<Long> = emptySet()

        // With this fallback the user is always reported as not in a couple, and getCoupleId below
        // gives null.
        override fun isInCouple(): Boolean = false

        override fun getCoupleId(): Long? = null

        override fun resetCoupleState() {
        }

        override fun refreshCoupleState() {
        }

        override fun blockIntimacy(targetUid: Long, blockType: IntimacyBlockType) {
        }

        override suspend fun getIntimacyInfo(userId: Long, level: Int?, page: Int, cache: Boolean): Result2<ApiResponse<IntimacyInfoRes>> {
            return Result2.Failure(AABModuleNotInitError())
        }

        override fun clearCache() {
        }

        // The four label lookups in this fallback all return null, whatever value is passed.
        override fun getRingName(coupleRingType: Int): String? = null

        override fun getIntimacyTitle(intimacyValue: Int): String? = null

        override fun getIntimacyText(level: Int, levelType: Int): String? = null

        override fun getIntimacyRank(intimacyValue: Int): CoupleConfigInfo? = null
    }

    override fun sendRingInvite(info: RingInfo?, scene: InviteProposalScene) {
        return getService().sendRingInvite(info, scene)
    }

    override fun createFloatView(data: FloatData): BaseFloatView? {
        return getService().createFloatView(data)
    }

    override fun observeIntimacyState(owner: LifecycleOwner): CoupleRepository? {
        return getService().observeIntimacyState(owner)
    }

    override fun acceptRingInvite(info: RingInfo?, scene: InviteProposalScene) {
        return getService().acceptRingInvite(info, scene)
    }

    /**
     * The fully qualified LifecycleOwner names the same type as the import, so the signature still
     * matches the interface.
     */
    override fun observeCoupleInfo(owner: androidx.lifecycle.LifecycleOwner): CpRoomSource? {
        return getService().observeCoupleInfo(owner)
    }

    override suspend fun getCoupleDetail(userId: Long): Result2<CoupleAndFriendInfo> {
        return getService().getCoupleDetail(userId)
    }

    override suspend fun fetchCoupleInfos(userIds: List<Long>, roomId: Long): Result2<Any> {
        return getService().fetchCoupleInfos(userIds, roomId)
    }

    /**
     * On the fallback both add and remove do nothing, so a listener passed there is never held or
     * called.
     */
    override fun addCoupleListener(l: CpRoomListener) {
        getService().addCoupleListener(l)
    }

    override fun removeCoupleListener(l: CpRoomListener) {
        getService().removeCoupleListener(l)
    }

    override suspend fun fetchCoupleUserIds(): Set<Long> {
        return getService().fetchCoupleUserIds()
    }

    override fun isInCouple(): Boolean {
        return getService().isInCouple()
    }

    override fun getCoupleId(): Long? {
        return getService().getCoupleId()
    }

    override fun resetCoupleState() {
        getService().resetCoupleState()
    }

    /**
     * The callback is forwarded as given, including null.
     */
    override fun doInvitePropose(scene: InviteProposalScene, isConfirm: Boolean, ringInfo: RingInfo, callback: ((isSuccess: Boolean) -> Unit)?) {
        getService().doInvitePropose(scene, isConfirm, ringInfo, callback)
    }

    override fun refreshCoupleState() {
        getService().refreshCoupleState()
    }

    override fun blockIntimacy(targetUid: Long, blockType: IntimacyBlockType) {
        getService().blockIntimacy(targetUid, blockType)
    }

    /**
     * Default arguments are inherited from ICoupleService, so a call such as
     * CoupleModule.getIntimacyInfo(42) runs with level 0, page 1 and cache false.
     */
    override suspend fun getIntimacyInfo(userId: Long, level: Int?, page: Int, cache: Boolean): Result2<ApiResponse<IntimacyInfoRes>> {
        return getService().getIntimacyInfo(userId, level, page, cache)
    }

    override fun clearCache() {
        getService().clearCache()
    }

    override fun getRingName(coupleRingType: Int): String? {
        return getService().getRingName(coupleRingType)
    }

    override fun getIntimacyTitle(intimacyValue: Int): String? {
        return getService().getIntimacyTitle(intimacyValue)
    }

    override fun getIntimacyText(level: Int, levelType: Int): String? {
        return getService().getIntimacyText(level, levelType)
    }

    override fun getIntimacyRank(intimacyValue: Int): CoupleConfigInfo? {
        return getService().getIntimacyRank(intimacyValue)
    }
}
