/*
 * Routes every follow call through one module object that implements IFollowService itself and
 * forwards each method to getService(). emptyService supplies a fallback whose suspend calls
 * return Result2.Failure(AABModuleNotInitError()), whose factory methods return null and whose
 * clearCache does nothing. getFollowList, getFollowStates, getFollowInfo, createFollowService and
 * getFollowViewModel call installIfNeeded() before forwarding. The other methods forward straight
 * away, so their outcome depends on whatever getService() returns at that moment.
 */
package com.lanlatix.weparty.module.follow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import app.common.Result2
import floatdata.FloatData
import app.follow.api.FollowService
import app.follow.model.FollowInfoRes
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2

/**
 * Passes IFollowService::class to BaseDynamicModule and also implements that interface, so callers
 * can use the object anywhere an IFollowService is expected.
 */
object FollowModule : BaseDynamicModule<IFollowService>(IFollowService::class), IFollowService {
    override fun getFeatureName(): String {
        return "follow"
    }

    /**
     * 模块未初始化时使用的空实现，所有请求均返回 AABModuleNotInitError
     */
    override fun emptyService(): IFollowService {
        // A new anonymous object is built on each call, and it keeps no state. Its getService()
        // returns null rather than itself. Calls that need data fail outright instead of reporting
        // false, zero or an empty map.
        return object : IFollowService {
            override fun clearCache() {
            }

            override fun getService(): IFollowService? {
                return null
            }

            override suspend fun isFollowing(uid: Long): Result2<Any> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun followUser(uid: Long): Result2<Any> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun getFollowList(): Result2<Boolean> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun setFollowState(uid: Long, follow: Boolean): Result2<Boolean> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun getFollowStates(uids: Set<Long>): Result2<Map<Long, Boolean>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun getFollowInfo(uid: Long): Result2<FollowInfoRes> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun createFloatView(data: FloatData): BaseFloatView? {
                return null
            }

            override fun createFollowService(owner: LifecycleOwner): FollowService? {
                return null
            }

            override suspend fun unfollowUser(uid: Long): Result2<Any> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun getFollowerCount(uid: Long): Result2<Any> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun getFollowViewModel(owner: ViewModelStoreOwner): FollowViewModel2? {
                return null
            }
        }
    }

    override fun clearCache() {
        // Called without installIfNeeded(), so when getService() yields the fallback this does
        // nothing.
        getService().clearCache()
    }

    override suspend fun isFollowing(uid: Long): Result2<Any> {
        return getService().isFollowing(uid)
    }

    override suspend fun followUser(uid: Long): Result2<Any> {
        return getService().followUser(uid)
    }

    override suspend fun getFollowList(): Result2<Boolean> {
        // Installation is requested first here, unlike isFollowing, followUser and setFollowState,
        // which use getService() directly.
        installIfNeeded()
        return getService().getFollowList()
    }

    override suspend fun setFollowState(uid: Long, follow: Boolean): Result2<Boolean> {
        return getService().setFollowState(uid, follow)
    }

    /**
     * 批量获取关注状态
     * @param uids 需要查询的uid集合
     * @return Map<Long, Boolean> 每个uid及其对应的关注状态
     */
    override suspend fun getFollowStates(uids: Set<Long>): Result2<Map<Long, Boolean>> {
        // An empty uids set is passed through unchanged, since nothing here short-circuits it.
        installIfNeeded()
        return getService().getFollowStates(uids)
    }

    /**
     * 获取关注信息
     * @param uid 需要查询的uid
     * @return FollowInfoRes 关注信息
     */
    override suspend fun getFollowInfo(uid: Long): Result2<FollowInfoRes> {
        installIfNeeded()
        return getService().getFollowInfo(uid)
    }

    /**
     * 创建关注模块的悬浮窗
     */
    override fun createFloatView(data: FloatData): BaseFloatView? {
        // No installIfNeeded() here, unlike createFollowService, so the fallback's null can come
        // back without installation ever being requested.
        return getService().createFloatView(data)
    }

    override fun createFollowService(owner: LifecycleOwner): FollowService? {
        installIfNeeded()
        return getService().createFollowService(owner)
    }

    /**
     * 取消关注用户
     * @param uid 需要取消关注的用户uid
     * @return 操作结果
     */
    override suspend fun unfollowUser(uid: Long): Result2<Any> {
        // Like followUser and isFollowing, this returns Result2<Any>, so callers have to interpret
        // the success value themselves.
        return getService().unfollowUser(uid)
    }

    /**
     * 获取粉丝数量
     * @param uid 需要查询的用户 UID
     */
    override suspend fun getFollowerCount(uid: Long): Result2<Any> {
        return getService().getFollowerCount(uid)
    }

    override fun getFollowViewModel(owner: ViewModelStoreOwner): FollowViewModel2? {
        // Installation is requested before delegating, but callers must still handle a null view
        // model.
        installIfNeeded()
        return getService().getFollowViewModel(owner)
    }
}
