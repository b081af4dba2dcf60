/*
 * Declares the profile store's operations: single and batch user lookups that suspend and return
 * Resource, reads of cached and signed-in state that return at once, and updates of the own
 * profile.
 */
package com.lanlatix.weparty.profile.manager

import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import resource.Resource
import user.label.UserLabel

/**
 * Users' profiles: fetched from the server (maybeCached lets a valid cached copy answer), cached, and the signed-in
 * user's own.
 */
interface IProfileManager {
    /**
     * maybeCached defaults to true, so a plain call may be answered from a valid cached copy.
     */
    suspend fun getUserInfoByUid(uid: Long, maybeCached: Boolean = true, attrs: Set<UserAttr>? = null): Resource<UserInfo>

    suspend fun getUsersInfoByUid(
        uids: Set<Long>,
        maybeCached: Boolean = true,
        attrs: Set<UserAttr>? = null
    ): Resource<Map<Long, UserInfo>>

    /**
     * Sids come as Longs and the answer is a list, not a map by uid.
     */
    suspend fun getUsersInfoBySids(sids: List<Long>, attrs: Set<UserAttr>? = null): Resource<List<UserInfo>>

    suspend fun getUserInfoByGoodOrShortId(goodOrShortId: Long): Resource<UserInfo>

    fun updateUserInfo(userInfo: UserInfo, attrs: Set<UserAttr>? = null)

    fun updateCountryInfo(country: String, region: String, countryFlag: String)

    suspend fun reportPhoneModel(type: Int): Resource<Any>

    suspend fun getUsersInRoomStatus(uids: Set<Long>): Resource<Map<Long, Long>>

    suspend fun getUserSelectTags(uid: Long): Resource<List<UserLabel>>

    /**
     * Not suspend, so it answers without waiting on the server; the result is nullable.
     */
    fun getCachedUserInfo(uid: Long): UserInfo?

    fun getCurrentSid(): Long

    fun getSelfUid(): Long

    fun getSelfUserInfo(): UserInfo?
}
