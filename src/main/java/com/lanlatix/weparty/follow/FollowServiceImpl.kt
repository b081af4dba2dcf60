/*
 * Implements IFollowService on top of FollowHttpService, which is fetched from the app's network
 * service on first use. Each suspend method makes one request, or one per uid in getFollowStates,
 * and reshapes the Result2: failures pass through unchanged and successes are unwrapped into plain
 * values. Where a payload is required (getFollowInfo, showNewFans), a null payload becomes a
 * NetworkResDataNullError failure. isFollowing and getFollowStates build on isUserFollowed, and
 * getFollowerCount builds on getFollowInfo. The class also hands out an owner-scoped view model
 * and returns null for the float view and the lifecycle follow service.
 */
package com.lanlatix.weparty.follow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.common.Result2
import app.follow.api.FollowService
import app.follow.model.FollowInfoRes
import app.follow.model.FollowUserReq
import com.lanlatix.frame.network.data.NetworkResDataNullError
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.follow.manager.followManager
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2
import com.lanlatix.weparty.follow.viewmodel.FollowViewModelFactory
import com.lanlatix.weparty.module.follow.IFollowService
import com.lanlatix.weparty.module.follow.data.FollowOpType
import floatdata.FloatData
import service.FollowHttpService

/**
 * The follow module's service, loaded by FollowModule (META-INF/services).
 */
internal class FollowServiceImpl : IFollowService {
    override suspend fun getFollowList(): Result2<Boolean> {
        // Success(true) once the user's following list has come back.
        return when (val result = followHttpService.getFollowList()) {
            is Result2.Success -> Result2.Success(result.data.data != null)
            is Result2.Failure -> result
        }
    }

    override fun clearCache() {
        followManager.clear()
    }

    /**
     * Lazy, so the network service is looked up on the first request rather than at construction,
     * and only once after that.
     */
    private val followHttpService by lazy {
        App.instance.getNetworkService().getService(FollowHttpService::class.java)
    }

    /**
     * Whether the user has fans not yet seen.
     */
    suspend fun showNewFans(): Result2<Boolean> {
        // A Success with null inner data becomes a Failure.
        val result = followHttpService.getNewFansStatus()
        return when (result) {
            is Result2.Success -> result.data.data?.let { Result2.Success(it) }
                ?: Result2.Failure(NetworkResDataNullError())
            is Result2.Failure -> result
        }
    }

    override suspend fun setFollowState(uid: Long, follow: Boolean): Result2<Boolean> {
        // The boolean picks the operation code, so follow = false sends UN_FOLLOW.op for that uid.
        val op = if (follow) FollowOpType.FOLLOW.op else FollowOpType.UN_FOLLOW.op
        // The response body is ignored, and a success echoes the requested state:
        // setFollowState(7, true) yields Success(true).
        return when (val result = followHttpService.followOperate(FollowUserReq(op, uid))) {
            is Result2.Success -> Result2.Success(follow)
            is Result2.Failure -> result
        }
    }

    suspend fun isUserFollowed(userId: Long): Result2<Boolean> {
        val result = followHttpService.getFollowStatus(userId)
        // A missing body or a null followed flag counts as not followed, so the result is
        // Success(false) rather than a failure.
        return when (result) {
            is Result2.Success -> Result2.Success(result.data.data?.followed == true)
            is Result2.Failure -> result
        }
    }

    override suspend fun isFollowing(uid: Long): Result2<Any> = isUserFollowed(uid)

    /**
     * Unlike setFollowState, followUser and unfollowUser return the raw HTTP result without
     * mapping it to a boolean.
     */
    override suspend fun followUser(uid: Long): Result2<Any> =
        followHttpService.followOperate(FollowUserReq(FollowOpType.FOLLOW.op, uid))

    override suspend fun unfollowUser(uid: Long): Result2<Any> =
        followHttpService.followOperate(FollowUserReq(FollowOpType.UN_FOLLOW.op, uid))

    override suspend fun getFollowStates(uids: Set<Long>): Result2<Map<Long, Boolean>> {
        // A LinkedHashMap keeps the entries in the order the set yields its uids.
        val states = LinkedHashMap<Long, Boolean>()
        // Requests run one after another. The first failure returns at once and drops the states
        // already gathered. An empty set makes no request and returns Success with an empty map.
        for (uid in uids) {
            when (val result = isUserFollowed(uid)) {
                is Result2.Success -> states[uid] = result.data
                is Result2.Failure -> return result
            }
        }
        return Result2.Success(states)
    }

    override suspend fun getFollowerCount(uid: Long): Result2<Any> {
        // A null-payload failure from getFollowInfo reaches the caller here as well.
        return when (val result = getFollowInfo(uid)) {
            is Result2.Success -> Result2.Success(result.data.followedNum)
            is Result2.Failure -> result
        }
    }

    override fun getFollowViewModel(owner: ViewModelStoreOwner): FollowViewModel2 {
        // The provider keeps the instance in the owner's store, so repeated calls with the same
        // owner return the same view model.
        return ViewModelProvider(owner, FollowViewModelFactory())[FollowViewModel::class.java]
    }

    override suspend fun getFollowInfo(uid: Long): Result2<FollowInfoRes> {
        val result = followHttpService.getUserFollowInfo(uid)
        return when (result) {
            is Result2.Success -> result.data.data?.let { Result2.Success(it) }
                ?: Result2.Failure(NetworkResDataNullError())
            is Result2.Failure -> result
        }
    }

    // The follow module holds no float view and no LiveData follow service; callers handle null.
    override fun createFloatView(data: FloatData): BaseFloatView? = null

    override fun createFollowService(owner: LifecycleOwner): FollowService? = null

    override fun getService(): IFollowService = this
}
