package com.lanlatix.weparty.module.follow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import app.common.Result2
import floatdata.FloatData
import app.follow.api.FollowService
import app.follow.model.FollowInfoRes
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2

/**
 * Implemented by FollowModule and by its empty fallback. Any method added here must be added to
 * both.
 */
interface IFollowService : ServiceHolder<IFollowService> {
    fun clearCache()
    /**
     * Result2<Any> carries no typed payload. Callers should depend only on success or failure
     * unless they know the concrete type.
     */
    suspend fun isFollowing(uid: Long): Result2<Any>
    suspend fun followUser(uid: Long): Result2<Any>
    suspend fun getFollowList(): Result2<Boolean>
    suspend fun setFollowState(uid: Long, follow: Boolean): Result2<Boolean>

    /**
     * 批量获取关注状态
     * @param uids 需要查询的uid集合
     * @return Map<Long, Boolean> 每个uid及其对应的关注状态
     */
    suspend fun getFollowStates(uids: Set<Long>): Result2<Map<Long, Boolean>>

    /**
     * The empty implementation returns Failure rather than a default FollowInfoRes.
     */
    suspend fun getFollowInfo(uid: Long): Result2<FollowInfoRes>
    /**
     * May return null. The empty implementation always does, so callers must handle null.
     */
    fun createFloatView(data: FloatData): BaseFloatView?
    fun createFollowService(owner: LifecycleOwner): FollowService?

    /**
     * 取消关注用户
     * @param uid 需要取消关注的用户uid
     * @return 操作结果
     */
    suspend fun unfollowUser(uid: Long): Result2<Any>

    /**
     * 获取粉丝数量
     * @param uid 需要查询的用户 UID
     */
    suspend fun getFollowerCount(uid: Long): Result2<Any>

    /**
     * The follow view model scoped to owner; null while the module is not loaded.
     */
    fun getFollowViewModel(owner: ViewModelStoreOwner): FollowViewModel2?
}
