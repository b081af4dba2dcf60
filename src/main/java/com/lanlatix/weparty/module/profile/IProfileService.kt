/*
 * Defines the contract that other modules use to reach profile data: user lookups by uid or sid,
 * decor lookups by DecorType, cached synchronous reads, friend-note listener registration,
 * services bound to a LifecycleOwner, and display-mode and region settings. Suspend methods report
 * their outcome through Result2, while the plain methods return nullable or default values at
 * once. Because the interface extends ServiceHolder<IProfileService>, each implementation must
 * also provide getService.
 */
package com.lanlatix.weparty.module.profile

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.decor.DecorItem
import app.profile.callback.FriendNoteListener
import app.profile.service.DecorService
import app.profile.service.ProfileNameProvider
import app.profile.service.TopRankService
import app.profile.service.UserProfileService
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import user.label.UserLabel

interface IProfileService : ServiceHolder<IProfileService> {
    /**
     * Batch lookup keyed by uid. refresh defaults to true and attrs to null, and Kotlin overrides
     * inherit these defaults, so they also apply when the call goes through an implementation.
     */
    suspend fun getUsersInfoByUid(uids: Set<Long>, refresh: Boolean = true, attrs: Set<UserAttr>? = null): Result2<Map<Long, UserInfo>>
    suspend fun getUserInfoByUid(uid: Long, refresh: Boolean = true, attrs: Set<UserAttr>? = null): Result2<UserInfo>
    suspend fun getUsersInfoBySids(sids: List<String>, attrs: Set<UserAttr>? = null): Result2<List<UserInfo>>
    /**
     * Non-suspending reads like this one return a nullable value directly rather than a Result2,
     * so callers must handle null themselves.
     */
    fun getCurrentUserInfo(): UserInfo?
    fun updateUserInfo(userInfo: UserInfo)
    fun getUserNickname(uid: Long): String?
    fun getCurrentSid(): Long
    fun getCurrentUid(): Long
    fun setUserConfig(uid: Long, configMap: Map<Int, String>)
    fun getUserInfo(uid: Long): UserInfo?


    suspend fun getDecorsByType(decorType: DecorType, value: String): Result2<DecorItem>
    suspend fun getUserDecor(uid: Long, type: DecorType): Result2<DecorItem>
    suspend fun getUsersDecorByUid(uids: Set<Long>, type: DecorType, refresh: Boolean): Result2<Map<Long, DecorItem>>
    suspend fun hasUserDecor(uid: Long, type: DecorType): Result2<Boolean>
    fun clearUserCache()
    fun getUsersStatus(uids: Set<Long>):Map<Long, Boolean>
    suspend fun getUserTagsList(uid: Long): Result2<List<UserLabel>>

    /**
     * Each getter in this group takes a LifecycleOwner and may return null, so callers must check
     * the result before use.
     */
    fun getUserProfileService(owner: LifecycleOwner): UserProfileService?
    fun getProfileNameProvider(owner: LifecycleOwner): ProfileNameProvider?
    fun getTopRankService(owner: LifecycleOwner): TopRankService?
    fun getDecorService(owner: LifecycleOwner): DecorService?
    fun addUserListener(listener: FriendNoteListener)
    fun removeUserListener(listener: FriendNoteListener)

    fun setDisplayMode(value: Int)

    /** Releases the display mode of a scene (FromScene). */
    fun releaseDisplayMode(scene: Int)

    fun getCountryFlag(countryCode: String): String

    fun setRegion(country: String, region: String, countryFlag: String)

    fun setUserFlag(uid: Long, flag: Boolean)

    suspend fun getUserValues(uid: Set<Long>): Result2<Map<Long, Long>>
}
