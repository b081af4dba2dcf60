/*
 * Exposes follow, unfollow, blacklist, fan and recommendation operations to the UI by launching
 * each request in viewModelScope and publishing the outcome as a Resource on LiveData. Calls go
 * either straight to FollowHttpService or through followManager, and a Success whose payload is
 * null is usually turned into a Failure carrying NetworkResDataNullError. Shared streams such as
 * the follow-status and blacklist-status LiveData carry Pair(uid, flag), so several users' results
 * can arrive on one observer and must be told apart by the uid. Action methods also return a fresh
 * per-call MutableEventLiveData for that one result. Follow and unfollow attempts each report a
 * FollowStatEvent.
 */
package com.lanlatix.weparty.follow.viewmodel

import androidx.lifecycle.viewModelScope
import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.data.NetworkResDataNullError
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.module.follow.data.FollowOpType
import com.lanlatix.weparty.follow.manager.followManager
import com.lanlatix.weparty.module.follow.stat.FollowStatEvent
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.launch
import app.socket.ApiResponse
import service.FollowHttpService
import app.follow.model.UserBlacklistInfo
import app.follow.model.UserFanInfo as FansListItem
import app.follow.model.FollowInfoRes as FollowInfo
import app.follow.model.UserFollowingInfo as FollowListItem
import app.follow.model.FollowUserReq
import app.follow.model.mapFollowBeBlackError
import resource.toResource

class FollowViewModel : BaseViewModel(), FollowViewModel2 {

    /**
     * Resolved lazily from the App's network service on first use, so nothing is looked up until
     * the first request runs.
     */
    private val followHttpService: FollowHttpService by lazy { App.instance.getNetworkService().getService(FollowHttpService::class.java) }
    /**
     * Shared by followUser, unFollowUser and isUserFollowed; the Long is the uid the Boolean
     * refers to, so observers must filter by uid.
     */
    private val followStatusLiveData = MutableLiveData<Resource<Pair<Long, Boolean>>>()
    /**
     * Both getUserFollowInfo and getMyFollowInfo post here, keyed by uid; for the current user the
     * key is ProfileManager.myUid().
     */
    private val userFollowInfoLiveData = MutableLiveData<Resource<Pair<Long, FollowInfo>>>()
    /**
     * Public and mutable, unlike the other streams, and filled only by getFollowList.
     */
    val followListLiveData = MutableLiveData<Resource<MutableList<FollowListItem>>>()
    val fansListLiveData = MutableLiveData<Resource<MutableList<FansListItem>>>()
    private val showNewFansLiveData = MutableLiveData<Resource<Boolean>>()

    // 推荐关注
    private val recommendFollowLiveData = MutableLiveData<Resource<List<UserInfo>>>()

    /**
     * One Boolean per uid attempted by followUsers, in the order the set is iterated.
     */
    private val followUsersResultLiveData = MutableLiveData<Resource<List<Boolean>>>()

    // 黑名单状态
    private val blackListStatusLiveData = MutableLiveData<Resource<Pair<Long, Boolean>>>()
    /**
     * Filled only by getBlackList.
     */
    private val blackListLiveData = MutableLiveData<Resource<List<UserBlacklistInfo>>>()

    /**
     * Returns before the lookup finishes. The result is posted both to the shared blacklist-status
     * stream as Pair(uid, flag) and to the returned one-off LiveData. The cache flag is passed
     * through to followManager unchanged.
     */
    override fun checkUserInBlackList(uid: Long, cache: Boolean): MutableEventLiveData<Resource<Boolean>> {
        val liveData = MutableEventLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            val rsp = followManager.checkIsBlacklist(uid, cache)
            when (rsp) {
                is Resource.Success -> {
                    postLiveData(blackListStatusLiveData, Resource.Success(Pair(uid, rsp.data)))
                    postLiveData(liveData, Resource.Success(rsp.data))
                }
                is Resource.Failure -> {
                    postLiveData(blackListStatusLiveData, rsp)
                    postLiveData(liveData, rsp)
                }
            }
        }
        return liveData
    }

    override fun getBlackListLiveData(): LiveData<Resource<List<UserBlacklistInfo>>> = blackListLiveData

    /**
     * A Success with a null data field is reported as a Failure, so observers never receive a null
     * Boolean.
     */
    override fun getShowNewFans() {
        viewModelScope.launch {
            val rsp = followHttpService.getNewFansStatus().toResource()
            when (rsp) {
                is Resource.Success -> {
                    val data = rsp.data.data
                    if (data == null) {
                        postLiveData(showNewFansLiveData, Resource.Failure(NetworkResDataNullError()))
                    } else {
                        postLiveData(showNewFansLiveData, Resource.Success(data))
                    }
                }
                is Resource.Failure -> postLiveData(showNewFansLiveData, rsp)
            }
        }
    }

    /**
     * The uid is paired with the result so observers of the shared stream can tell which user it
     * describes.
     */
    override fun getUserFollowInfo(uid: Long) {
        viewModelScope.launch {
            val rsp = followHttpService.getUserFollowInfo(uid).toResource()
            when (rsp) {
                is Resource.Success -> {
                    val data = rsp.data.data
                    if (data == null) {
                        postLiveData(userFollowInfoLiveData, Resource.Failure(NetworkResDataNullError()))
                    } else {
                        postLiveData(userFollowInfoLiveData, Resource.Success(uid to data))
                    }
                }
                is Resource.Failure -> postLiveData(userFollowInfoLiveData, Resource.Failure(rsp.error))
            }
        }
    }

    /**
     * Same flow as getUserFollowInfo, but keyed by the current user's uid. A caller watching a
     * specific uid will see this result only if that uid equals myUid().
     */
    override fun getMyFollowInfo() {
        viewModelScope.launch {
            val rsp = followHttpService.getMyFollowInfo().toResource()
            when (rsp) {
                is Resource.Success -> {
                    val data = rsp.data.data
                    if (data == null) {
                        postLiveData(userFollowInfoLiveData, Resource.Failure(NetworkResDataNullError()))
                    } else {
                        postLiveData(userFollowInfoLiveData, Resource.Success(ProfileManager.myUid() to data))
                    }
                }
                is Resource.Failure -> postLiveData(userFollowInfoLiveData, Resource.Failure(rsp.error))
            }
        }
    }

    override fun getRecommendFollowLiveData(): LiveData<Resource<List<UserInfo>>> = recommendFollowLiveData

    override fun getBlackListStatusLiveData(): LiveData<Resource<Pair<Long, Boolean>>> = blackListStatusLiveData
    override fun getFollowUsersResultLiveData(): LiveData<Resource<List<Boolean>>> = followUsersResultLiveData
    override fun getShowNewFansLiveData(): LiveData<Resource<Boolean>> = showNewFansLiveData

    /**
     * On success the shared status stream gets Pair(uid, true). A failure is posted only to the
     * returned LiveData, so the shared blacklist state is left unchanged.
     */
    override fun addToBlackList(uid: Long): MutableEventLiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        viewModelScope.launch {
            val rsp = followManager.addToBlacklist(uid)
            if (rsp is Resource.Success) {
                postLiveData(blackListStatusLiveData, Resource.Success(Pair(uid, true)))
                postLiveData(liveData, rsp)
            } else if (rsp is Resource.Failure) {
                postLiveData(liveData, rsp)
            }
        }
        return liveData
    }

    /**
     * Mirror of addToBlackList: success posts Pair(uid, false) to the shared stream, and a failure
     * reaches only the returned LiveData.
     */
    override fun deleteBlackList(uid: Long): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        viewModelScope.launch {
            val rsp = followManager.delBlacklist(uid)
            if (rsp is Resource.Success) {
                postLiveData(blackListStatusLiveData, Resource.Success(Pair(uid, false)))
                postLiveData(liveData, rsp)
            } else if (rsp is Resource.Failure) {
                postLiveData(liveData, rsp)
            }
        }
        return liveData
    }

    override fun getUserFollowInfoLiveData(): LiveData<Resource<Pair<Long, FollowInfo>>> {
        return userFollowInfoLiveData
    }

    /**
     * The request and its statistics event are handled in followUserInner. On success the shared
     * follow-status stream gets Pair(uid, true). A failure is passed through mapFollowBeBlackError
     * before reaching the returned LiveData and is not posted to the shared stream.
     */
    override fun followUser(
        uid: Long,
        from: FollowOpFrom,
        fromScene: FromScene,
        followInRoom: Long?
    ): LiveData<Resource<Any>> {
        val result = MutableEventLiveData<Resource<Any>>()
        viewModelScope.launch {
            val rsp = followUserInner(uid, from, fromScene, followInRoom)
            when (rsp) {
                is Resource.Success -> {
                    postLiveData(followStatusLiveData, Resource.Success(Pair(uid, true)))
                    postLiveData(result, rsp)
                }
                is Resource.Failure -> {
                    postLiveData(result, Resource.Failure(mapFollowBeBlackError(rsp.error)))
                }
            }
        }
        return result
    }

    /**
     * Unlike followUser, the failure is passed on unmapped. The statistics event is reported after
     * the results are posted, whatever the outcome.
     */
    override fun unFollowUser(
        uid: Long,
        from: FollowOpFrom
    ): LiveData<Resource<Any>> {
        val result = MutableEventLiveData<Resource<Any>>()
        viewModelScope.launch {
            val rsp = followHttpService.followOperate(FollowUserReq(FollowOpType.UN_FOLLOW.op, uid)).toResource()
            if (rsp is Resource.Success) {
                postLiveData(followStatusLiveData, Resource.Success(Pair(uid, false)))
                postLiveData(result, rsp)
            } else if (rsp is Resource.Failure) {
                postLiveData(result, rsp)
            }
            // 埋点上报
            val statEvent = FollowStatEvent(FollowStatEvent.Action.UN_FOLLOW)
            statEvent.opUid.setValue(uid)
            statEvent.source.setValue(from.from)
            statEvent.result.setValue(
                if (rsp is Resource.Success) {
                    CommonEventValue.Result.SUCCESS
                } else {
                    CommonEventValue.Result.FAILED
                }
            )
            // The error field is filled only on failure, so a successful event carries just the
            // uid, source and SUCCESS.
            if (rsp is Resource.Failure) {
                statEvent.error.setValue(rsp.error.statError)
            }
            statEvent.report()
        }
        return result
    }

    /**
     * Only each item's userInfo is kept. An empty server list gives Success(emptyList), not a
     * Failure.
     */
    override fun getRecommendFollow(gender: Int) {
        viewModelScope.launch {
            val rsp = followHttpService.getRecommendFollow(gender).toResource()
            when (rsp) {
                is Resource.Success -> {
                    val data = rsp.data.data
                    if (data == null) {
                        postLiveData(recommendFollowLiveData, Resource.Failure(NetworkResDataNullError()))
                    } else {
                        // Copies into a new list so the posted value does not depend on the server
                        // item objects.
                        val list = mutableListOf<UserInfo>()
                        data.forEach { list.add(it.userInfo) }
                        postLiveData(recommendFollowLiveData, Resource.Success(list))
                    }
                }
                is Resource.Failure -> postLiveData(recommendFollowLiveData, rsp)
            }
        }
    }

    override fun getFollowStatusLiveData(): LiveData<Resource<Pair<Long, Boolean>>> {
        return followStatusLiveData
    }

    /**
     * A Success with null data, or with followed null or false, is reported as Pair(uid, false)
     * rather than as a Failure. This differs from the other loaders, which turn null data into
     * NetworkResDataNullError.
     */
    override fun isUserFollowed(uid: Long) {
        viewModelScope.launch {
            val rsp = followHttpService.getFollowStatus(uid).toResource()
            when (rsp) {
                is Resource.Success -> {
                    if (rsp.data.data?.followed == true) {
                        postLiveData(followStatusLiveData, Resource.Success(Pair(uid, true)))
                    } else {
                        postLiveData(followStatusLiveData, Resource.Success(Pair(uid, false)))
                    }
                }
                is Resource.Failure -> postLiveData(followStatusLiveData, rsp)
            }
        }
    }

    /**
     * Same lookup as checkUserInBlackList, but the result goes only to the shared stream and no
     * per-call LiveData is returned.
     */
    override fun isUserInBlackList(uid: Long, cache: Boolean) {
        viewModelScope.launch {
            val rsp = followManager.checkIsBlacklist(uid, cache)
            when (rsp) {
                is Resource.Success -> {
                    postLiveData(blackListStatusLiveData, Resource.Success(Pair(uid, rsp.data)))
                }
                is Resource.Failure -> {
                    postLiveData(blackListStatusLiveData, rsp)
                }
            }
        }
    }

    /**
     * followManager's Success wraps a response whose inner data field may still be null; that case
     * becomes NetworkResDataNullError.
     */
    override fun getBlackList() {
        viewModelScope.launch {
            val rsp = followManager.getBlacklist()
            when (rsp) {
                is Resource.Success -> {
                    val data = rsp.data.data
                    if (data == null) {
                        postLiveData(blackListLiveData, Resource.Failure(NetworkResDataNullError()))
                    } else {
                        postLiveData(blackListLiveData, Resource.Success(data))
                    }
                }
                is Resource.Failure -> postLiveData(blackListLiveData, rsp)
            }
        }
    }

    /**
     * Follows each uid one at a time, since the flow's map suspends on each request before
     * starting the next. Every attempt reports its own statistics event. Per-user results are not
     * posted to the shared follow-status stream.
     */
    override fun followUsers(uidSet: Set<Long>, from: FollowOpFrom, fromScene: FromScene, followInRoom: Long?) {
        viewModelScope.launch {
            val result = mutableListOf<Boolean>()
            // Example: for uids {1, 2, 3} where only 2 fails, the collected list is [true, false,
            // true].
            uidSet.asFlow()
                .map {
                    when (followUserInner(it, from, fromScene, followInRoom)) {
                        is Resource.Success -> true
                        is Resource.Failure -> false
                    }
                }
                .toCollection(result)
            // Always posted as Success, even if every follow failed or the set was empty, which
            // gives an empty list. Callers must inspect the Booleans themselves.
            postLiveData(followUsersResultLiveData, Resource.Success(result))
        }
    }

    /**
     * Not part of FollowViewModel2; the result goes to the public followListLiveData.
     */
    fun getFollowList() {
        viewModelScope.launch {
            val rsp = followHttpService.getFollowList().toResource()
            when (rsp) {
                is Resource.Success -> {
                    val list = rsp.data.data
                    if (list == null) {
                        postLiveData(followListLiveData, Resource.Failure(NetworkResDataNullError()))
                    } else {
                        postLiveData(followListLiveData, Resource.Success(list))
                    }
                }
                is Resource.Failure -> {
                    postLiveData(followListLiveData, rsp)
                }
            }
        }
    }

    /**
     * Same flow as getFollowList, but for fans, posting to fansListLiveData.
     */
    fun getFansList() {
        viewModelScope.launch {
            val rsp = followHttpService.getFansList().toResource()
            when (rsp) {
                is Resource.Success -> {
                    val list = rsp.data.data
                    if (list == null) {
                        postLiveData(fansListLiveData, Resource.Failure(NetworkResDataNullError()))
                    } else {
                        postLiveData(fansListLiveData, Resource.Success(list))
                    }
                }
                is Resource.Failure -> {
                    postLiveData(fansListLiveData, rsp)
                }
            }
        }
    }

    /**
     * Shared by followUser and followUsers. It sends a FOLLOW operation with the scene and
     * optional room id, reports the statistics event whatever the outcome, and returns the raw
     * Resource so each caller decides how to publish it.
     */
    private suspend fun followUserInner(
        uid: Long,
        from: FollowOpFrom,
        fromScene: FromScene,
        followInRoom: Long?
    ): Resource<ApiResponse<Any?>> {
        val httpRsp = followHttpService.followOperate(FollowUserReq(FollowOpType.FOLLOW.op, uid, fromScene.scene, followInRoom)).toResource()
        val statEvent = FollowStatEvent(FollowStatEvent.Action.FOLLOW)
        statEvent.opUid.setValue(uid)
        statEvent.source.setValue(from.from)
        statEvent.result.setValue(
            if (httpRsp is Resource.Success) {
                CommonEventValue.Result.SUCCESS
            } else {
                CommonEventValue.Result.FAILED
            }
        )
        // The error detail is attached only on failure; success events leave it unset.
        if (httpRsp is Resource.Failure) {
            statEvent.error.setValue(httpRsp.error.statError)
        }
        statEvent.report()
        return httpRsp
    }
}
