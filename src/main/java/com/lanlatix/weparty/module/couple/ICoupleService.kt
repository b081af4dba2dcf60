/*
 * Declares the contract for the couple and intimacy features: ring invitations, the current user's
 * relationship state, relationship data and listeners for a room, intimacy records and label text.
 * The suspend lookups for details, room infos and intimacy records wrap their outcome in Result2.
 * fetchCoupleUserIds is also suspend but returns a plain set. getIntimacyInfo declares defaults of
 * level 0, page 1 and cache false, which overriding implementations inherit. The two observe
 * methods take a LifecycleOwner and may return null, as may the label and rank lookups.
 */
package com.lanlatix.weparty.module.couple

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.aab.ServiceHolder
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
 * Extending ServiceHolder with itself as the type argument adds a getService() member that returns
 * ICoupleService or null. CoupleModule's fallback implements it as null.
 */
interface ICoupleService : ServiceHolder<ICoupleService> {

    /**
     * 发起邀请戒指扣费的预处理
     */
    fun doInvitePropose(scene: InviteProposalScene, isConfirm: Boolean, ringInfo: RingInfo, callback: ((isSuccess: Boolean) -> Unit)?)

    /**
     * 发起邀请戒指
     */
    fun sendRingInvite(info: RingInfo?, scene: InviteProposalScene)

    /**
     * 创建悬浮窗View
     */
    fun createFloatView(data: FloatData): BaseFloatView?

    /**
     * 监听亲密值状态
     */
    fun observeIntimacyState(owner: LifecycleOwner): CoupleRepository?

    /**
     * 接受邀请戒指
     */
    fun acceptRingInvite(info: RingInfo?, scene: InviteProposalScene)

    /**
     * 监听亲密度房间状态信息
     */
    fun observeCoupleInfo(owner: LifecycleOwner): CpRoomSource?

    /**
     * 获取CP或者情侣信息
     */
    suspend fun getCoupleDetail(userId: Long): Result2<CoupleAndFriendInfo>

    /**
     * 获取房间内亲密关系信息
     */
    suspend fun fetchCoupleInfos(userIds: List<Long>, roomId: Long): Result2<Any>

    /**
     * 添加亲密值监听
     */
    fun addCoupleListener(l: CpRoomListener)

    /**
     * 移除亲密值监听
     */
    fun removeCoupleListener(l: CpRoomListener)

    /**
     * 获取当前房间内的亲密关系Uid
     */
    suspend fun fetchCoupleUserIds(): Set<Long>

    /**
     * 当前用户是否情侣或CP关系
     */
    fun isInCouple(): Boolean

    /**
     * 获取当前用户的亲密关系Id
     */
    fun getCoupleId(): Long?

    /**
     * 重置当前的关系状态
     */
    fun resetCoupleState()

    /**
     * 刷新最新的关系状态
     */
    fun refreshCoupleState()

    /**
     * 拉黑亲密关系的提示
     */
    fun blockIntimacy(targetUid: Long, blockType: IntimacyBlockType)

    /**
     * 获取亲密关系信息
     * @param level 等级，0或空表示全部
     */
    suspend fun getIntimacyInfo(userId: Long, level: Int? = 0, page: Int = 1, cache: Boolean = false): Result2<ApiResponse<IntimacyInfoRes>>

    /**
     * 清除缓存
     */
    fun clearCache()

    /**
     * 获取戒指描述
     */
    fun getRingName(coupleRingType: Int): String?

    /**
     * 获取亲密称号
     */
    fun getIntimacyTitle(intimacyValue: Int): String?

    /**
     * 获取亲密描述
     */
    fun getIntimacyText(level: Int, levelType: Int): String?

    /**
     * 获取亲密关系
     */
    fun getIntimacyRank(intimacyValue: Int): CoupleConfigInfo?
}
