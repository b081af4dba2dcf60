/*
 * Two kinds of member: some calls return a LiveData of their own, others return nothing, so their
 * results can arrive only through the getter LiveData members. Every result is wrapped in a
 * Resource.
 */
package com.lanlatix.weparty.follow.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.follow.model.FollowInfoRes
import app.follow.model.UserBlacklistInfo
import resource.Resource

/**
 * The follow view model (FollowViewModel) as the follow module hands it to other screens: following and
 * unfollowing, follow state, the black list and recommendations. Written from FollowViewModel's members.
 */
interface FollowViewModel2 {
    /**
     * Returns an event LiveData, where isUserInBlackList, with the same parameters, returns
     * nothing.
     */
    fun checkUserInBlackList(uid: Long, cache: Boolean): MutableEventLiveData<Resource<Boolean>>
    fun getShowNewFans()
    fun getUserFollowInfo(uid: Long)
    fun getMyFollowInfo()
    fun getRecommendFollowLiveData(): LiveData<Resource<List<UserInfo>>>
    fun getBlackListStatusLiveData(): LiveData<Resource<Pair<Long, Boolean>>>
    fun getFollowUsersResultLiveData(): LiveData<Resource<List<Boolean>>>
    fun getShowNewFansLiveData(): LiveData<Resource<Boolean>>
    fun addToBlackList(uid: Long): MutableEventLiveData<Resource<Any>>
    fun deleteBlackList(uid: Long): LiveData<Resource<Any>>
    fun followUser(uid: Long, from: FollowOpFrom, fromScene: FromScene, followInRoom: Long?): LiveData<Resource<Any>>
    fun unFollowUser(uid: Long, from: FollowOpFrom): LiveData<Resource<Any>>
    fun getRecommendFollow(gender: Int)
    fun getFollowStatusLiveData(): LiveData<Resource<Pair<Long, Boolean>>>
    fun isUserFollowed(uid: Long)
    fun isUserInBlackList(uid: Long, cache: Boolean)
    fun getBlackList()
    fun getBlackListLiveData(): LiveData<Resource<List<UserBlacklistInfo>>>
    fun getUserFollowInfoLiveData(): LiveData<Resource<Pair<Long, FollowInfoRes>>>
    /**
     * Takes a Set, so no uid appears twice; it returns nothing, and getFollowUsersResultLiveData
     * carries a list of Booleans rather than a map by uid.
     */
    fun followUsers(uidSet: Set<Long>, from: FollowOpFrom, fromScene: FromScene, followInRoom: Long?)
}
