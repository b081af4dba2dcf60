package com.lanlatix.weparty.follow

import OoooOO0.Resource2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.App
import com.lanlatix.weparty.follow.manager.followManager
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2
import com.lanlatix.weparty.follow.viewmodel.FollowViewModelFactory
import o00OOOo.FollowHttpService
import oOooo0o.UserFollowInfo

internal class FollowServiceImpl : FollowService {
    override suspend fun loadFans(userId: Long): Resource2<Any> {
        return followManager.loadFans(userId);
    }

    override fun clearFollowCache() {
        followManager.clear()
    }

    override suspend fun loadFollowings(userId: Long): Resource2<Any> {
        return followManager.loadFollowings(userId)
    }

    /**
     * Created on first use, so App.instance() must already be initialised when a follow request
     * first runs.
     */
    private val followHttpService by lazy {
        App.instance().httpClient().create(FollowHttpService::class.java)
    }

    override suspend fun showNewFans(): Resource2<Boolean> {
        // A Success with null inner data throws NullPointerException here instead of becoming an
        // Error.
        val result = followHttpService.getNewFans()
        return when (result) {
            is Resource2.Success -> Resource2.Success(result.data.data!!)
            is Resource2.Error -> result
        }
    }

    override suspend fun setFollowState(userId: Long, follow: Boolean): Resource2<Boolean> {
        return followManager.setFollowState(userId, follow)
    }

    /**
     * A null payload also yields Success(false), indistinguishable from "not followed".
     */
    suspend fun isUserFollowed(userId: Long): Resource2<Boolean> {
        val result = followHttpService.isUserFollowed(userId)
        return when (result) {
            is Resource2.Success -> Resource2.Success(result.data.data?.isFollowed() == true)
            is Resource2.Error -> result
        }
    }

    override fun getFollowViewModel(owner: ViewModelStoreOwner): FollowViewModel2 {
        // Scoped to owner, so callers sharing an owner share one FollowViewModel instance.
        return ViewModelProvider(owner, FollowViewModelFactory())[FollowViewModel::class.java]
    }

    override suspend fun getUserFollowInfo(userId: Long): Resource2<UserFollowInfo> {
        val result = followHttpService.getUserFollowInfo(userId)
        return when (result) {
            is Resource2.Success -> Resource2.Success(result.data.data)
            is Resource2.Error -> result
        }
    }

    override fun getService(): FollowService = this
}
