package com.lanlatix.weparty.profile

import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import app.decor.DecorItem
import com.lanlatix.weparty.profile.manager.profileManager
import resource.Resource
import user.label.UserLabel

/**
 * The profile manager (profile.manager.ProfileManager) under the names its callers use: the signed-in user's uid
 * and info, users' info from cache or server (a screen's profile view models: ProfileManagerViewModels.kt).
 * ProfileManager.Defaults, .defaults and .instance are this same object.
 */
object ProfileManager {
    @Suppress("PropertyName")
    val Defaults: ProfileManager
        @JvmName("defaultsObject") get() = this
    val defaults: ProfileManager
        get() = this
    val instance: ProfileManager
        get() = this

    /** The country the user picks, as the given screen sees it (one store per screen). */
    fun extraStore(activity: androidx.fragment.app.FragmentActivity): com.lanlatix.weparty.profile.viewmodel.ProfileExtraStore =
        androidx.lifecycle.ViewModelProvider(activity)[com.lanlatix.weparty.profile.viewmodel.ProfileExtraStore::class.java]

    /** The user tags view model of the given screen (the tag editor shares it with its activity). */
    fun getUserTagsViewModel(owner: androidx.lifecycle.ViewModelStoreOwner): com.lanlatix.weparty.profile.viewmodel.UserTagsViewModel2 =
        androidx.lifecycle.ViewModelProvider(owner, com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory())[com.lanlatix.weparty.profile.tags.viewmodel.UserTagsViewModel::class.java]

    // ---- the signed-in user ----

    fun getSelfUid(): Long = profileManager.getSelfUid()
    fun currentUid(): Long = getSelfUid()
    fun getMyUid(): Long = getSelfUid()
    fun myUid(): Long = getSelfUid()
    fun getUid(): Long = getSelfUid()
    fun uid(): Long = getSelfUid()
    fun currentUserId(): Long = getSelfUid()
    fun getCurrentUid(): Long = getSelfUid()
    fun getCurrentUserId(): Long = getSelfUid()
    fun selfUid(): Long = getSelfUid()
    fun userId(): Long = getSelfUid()
    fun defaultUid(): Long = getSelfUid()
    fun getMyId(): Long = getSelfUid()

    val uid: Long
        @JvmName("uidValue") get() = getSelfUid()
    val myUid: Long
        @JvmName("myUidValue") get() = getSelfUid()

    fun getMyUserInfo(): UserInfo? = profileManager.getSelfUserInfo()
    fun currentUserInfo(): UserInfo? = getMyUserInfo()
    fun getCurrentUserInfo(): UserInfo? = getMyUserInfo()
    fun getCurrentUser(): UserInfo? = getMyUserInfo()
    fun getUserInfo(): UserInfo? = getMyUserInfo()

    // ---- any user ----

    /** The cached info of the user (the signed-in user's own when it is uid), or null. */
    fun getUserInfo(uid: Long): UserInfo? =
        if (uid == getSelfUid()) getMyUserInfo() else profileManager.getCachedUserInfo(uid)

    /** The user's info; with refresh the server is asked even when a valid cached copy is there. */
    suspend fun getUserInfo(uid: Long, refresh: Boolean, basicAttrs: Set<UserAttr>? = null): Resource<UserInfo> =
        profileManager.getUserInfoByUid(uid, !refresh, basicAttrs)

    suspend fun fetchUserInfo(uid: Long, refresh: Boolean = false): Resource<UserInfo> = getUserInfo(uid, refresh)

    suspend fun fetch(uid: Long, cache: Boolean = true): Resource<UserInfo> = profileManager.getUserInfoByUid(uid, cache)

    suspend fun getUserInfos(
        uids: Set<Long>,
        refresh: Boolean = false,
        attrs: Set<UserAttr>? = null
    ): Resource<Map<Long, UserInfo>> = profileManager.getUsersInfoByUid(uids, !refresh, attrs)

    suspend fun fetchUsers(uids: Set<Long>, refresh: Boolean = false): Resource<Map<Long, UserInfo>> =
        getUserInfos(uids, refresh)

    suspend fun fetchUserInfos(
        uids: Set<Long>,
        refresh: Boolean = false,
        attrs: Set<UserAttr>? = null
    ): Resource<Map<Long, UserInfo>> = getUserInfos(uids, refresh, attrs)

    suspend fun getUserTags(uid: Long): Resource<List<UserLabel>> = profileManager.getUserSelectTags(uid)

    // ---- decors (the user decor manager) ----

    suspend fun loadDecors(uids: Set<Long>, type: DecorType, useCache: Boolean): Resource<Map<Long, DecorItem>> =
        getUserDecorManager().getBatchDecors(uids, type, useCache)

    /** Sets the signed-in user's config of the given decor type (e.g. the IM level limit). */
    suspend fun setLevelLimit(type: DecorType, config: String): Resource<DecorItem> =
        getUserDecorManager().updateUserConfig(type, config)
}
