/*
 * Declares the signed-in user's couple state and actions: the couple's uid or uids, intimacy
 * lookups by uid, server pulls of configs and offline invites, listener registration, and dialogs.
 * It also declares the invite, answer, dissolve and unlock requests, and each suspend call returns
 * its outcome wrapped in a Resource.
 */
package com.lanlatix.weparty.couple.manager

import androidx.fragment.app.FragmentActivity
import app.socket.ApiResponse
import com.lanlatix.weparty.couple.data.CoupleFriendInfo
import com.lanlatix.weparty.couple.data.CoupleLevelConfig
import com.lanlatix.weparty.couple.data.IntimacyDissolveRequest
import com.lanlatix.weparty.couple.data.IntimacyHangingRequest
import com.lanlatix.weparty.couple.data.IntimacyInfo
import com.lanlatix.weparty.couple.data.IntimacyInviteRequest
import com.lanlatix.weparty.module.couple.data.IntimacyBlockType
import listener.CoupleListener
import resource.Resource

/** The couple relations of the signed-in user and the calls on them (see CoupleManager). */
interface ICoupleManager {
    fun getCpUid(): Long?
    fun getCpUids(): Set<Long>
    suspend fun getCoupleInfoList(uids: List<Long>, noticeUid: Long): Resource<Any>
    /**
     * type and status are raw ints. type defaults to null and detail to false, so a caller need
     * give only uid and status.
     */
    suspend fun getIntimacyInfo(uid: Long, type: Int? = null, status: Int, detail: Boolean = false): Resource<ApiResponse<IntimacyInfo>>
    fun pullCoupleConfigs()
    fun pullOfflineInvite()
    fun getMyCpAndFriends()
    fun addListener(l: CoupleListener)
    fun removeListener(l: CoupleListener)
    fun showNoIntimacyRemindDialog(uid: Long, blockType: IntimacyBlockType)
    fun showInviteCoupleRechargeTipDialog(activity: FragmentActivity, callback: (Boolean) -> Unit)
    suspend fun inviteIntimacy(inviteRequest: IntimacyInviteRequest): Resource<ApiResponse<Any>>
    suspend fun unlockFriendPosition(): Resource<ApiResponse<Any>>
    /**
     * Besides the request, this and dissolveIntimacy each take the other user's uid.
     */
    suspend fun hangingIntimacy(invite: IntimacyHangingRequest, otherUid: Long): Resource<ApiResponse<Any>>
    suspend fun dissolveIntimacy(dissolve: IntimacyDissolveRequest, otherUid: Long): Resource<ApiResponse<Any>>
    /**
     * Nullable, so callers must handle a level with no config.
     */
    fun getLevelConfig(level: Int): CoupleLevelConfig?
    suspend fun getCpAndFriends(uid: Long): Resource<CoupleFriendInfo>
}
