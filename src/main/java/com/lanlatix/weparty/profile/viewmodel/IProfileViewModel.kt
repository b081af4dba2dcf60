package com.lanlatix.weparty.profile.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import resource.Resource

/**
 * A screen's view of users' profiles (ProfileViewModel): a user's info, several users' info, in-room status, online
 * state, the lady privilege, and updating one's own info.
 */
interface IProfileViewModel {
    fun getUserInfoLiveData(): LiveData<Resource<UserInfo>>

    fun getOtherUserInfoLiveData(): LiveData<Resource<UserInfo>>

    fun getUserInRoomStatusLiveData(): LiveData<Resource<Map<Long, Long>>>

    fun getLadyPrivilegeLiveData(): LiveData<Resource<Boolean>>

    fun updateUserInfo(userInfo: UserInfo)

    fun getUserInRoomStatus(uid: Long)

    fun getUserInfoByGoodOrShortId(uid: Long): LiveData<Resource<UserInfo>>

    fun checkLadyPrivilege()

    fun getUidUserInfo(uid: Long, useCache: Boolean, attrSet: Set<UserAttr>?): LiveData<Resource<UserInfo>>

    fun getUserInRoomId(uid: Long): LiveData<Resource<Long>>

    fun isUserOnline(uid: Long): LiveData<Boolean>

    fun getUsersInfoByUid(uidSet: Set<Long>, useCache: Boolean, attrSet: Set<UserAttr>?): LiveData<Resource<Map<Long, UserInfo>>>

    /** The user's info, a cached copy if valid (the gift dialogs' form). */
    fun getUserInfo(uid: Long): LiveData<Resource<UserInfo>> = getUidUserInfo(uid, true, null)

    /** The user's info, a cached copy if valid (the room's user-protect form). */
    fun loadUserInfo(uid: Long): LiveData<Resource<UserInfo>> = getUidUserInfo(uid, true, null)

    /** Several users' info by uid (the gift panel's form). */
    fun getUsersInfo(uids: List<Long>, useCache: Boolean, attrSet: Set<UserAttr>?): LiveData<Resource<Map<Long, UserInfo>>> =
        getUsersInfoByUid(uids.toSet(), useCache, attrSet)
}
