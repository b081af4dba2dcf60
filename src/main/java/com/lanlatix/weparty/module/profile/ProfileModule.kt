/*
 * Exposes the profile feature as a single object that registers as a dynamic module named
 * "profile" and implements IProfileService by forwarding every call to whatever getService
 * returns. emptyService supplies an implementation that does no work. Its suspend calls fail with
 * ApiError, its reads return null, 0L, an empty map or an empty string, and its setters do
 * nothing. No state lives in this object; every result comes from the service that getService
 * returns at the moment of the call.
 */
package com.lanlatix.weparty.module.profile

import androidx.lifecycle.LifecycleOwner
import app.common.ApiError
import app.common.Result2
import app.decor.DecorItem
import app.profile.callback.FriendNoteListener
import app.profile.service.DecorService
import app.profile.service.ProfileNameProvider
import app.profile.service.TopRankService
import app.profile.service.UserProfileService
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import user.label.UserLabel

/**
 * As an object, this is one shared instance. The IProfileService methods below hold no logic of
 * their own, so behavior changes belong in the service that getService returns.
 */
internal object ProfileModule: BaseDynamicModule<IProfileService>(IProfileService::class), IProfileService {
    /**
     * Fixed feature name reported to BaseDynamicModule.
     */
    override fun getFeatureName(): String {
        return "profile"
    }

    /**
     * Builds a new anonymous IProfileService on each call. It keeps no state, so every instance
     * behaves the same.
     */
    override fun emptyService(): IProfileService {
        return object : IProfileService {
            override suspend fun getUsersInfoByUid(
                uids: Set<Long>,
                refresh: Boolean,
                attrs: Set<UserAttr>?
            ): Result2<Map<Long, UserInfo>> {
                // Each suspend method here returns Result2.Failure with a fresh ApiError, so
                // callers take their failure path instead of receiving data.
                return Result2.Failure(ApiError())
            }

            override suspend fun getUserInfoByUid(uid: Long, refresh: Boolean, attrs: Set<UserAttr>?): Result2<UserInfo> {
                return Result2.Failure(ApiError())
            }

            override suspend fun getUsersInfoBySids(
                sids: List<String>,
                attrs: Set<UserAttr>?
            ): Result2<List<UserInfo>> {
                return Result2.Failure(ApiError())
            }

            /**
             * Reads return null here, so code using them must handle a missing user.
             */
            override fun getCurrentUserInfo(): UserInfo? {
                return null
            }

            /**
             * Writes and cache operations are no-ops in this implementation; nothing is stored.
             */
            override fun updateUserInfo(userInfo: UserInfo) {

            }

            override fun getUserNickname(uid: Long): String? {
                return null
            }

            /**
             * Both current ids come back as 0L rather than null, because the interface types them
             * as a non-null Long.
             */
            override fun getCurrentSid(): Long {
                return 0L
            }

            override fun getCurrentUid(): Long {
                return 0L
            }

            override fun setUserConfig(uid: Long, configMap: Map<Int, String>) {

            }

            override fun getUserInfo(uid: Long): UserInfo? {
                return null
            }

            override suspend fun getDecorsByType(
                decorType: DecorType,
                value: String
            ): Result2<DecorItem> {
                return Result2.Failure(ApiError())
            }

            override suspend fun getUserDecor(uid: Long, type: DecorType): Result2<DecorItem> {
                return Result2.Failure(ApiError())
            }

            override suspend fun getUsersDecorByUid(
                uids: Set<Long>,
                type: DecorType,
                refresh: Boolean
            ): Result2<Map<Long, DecorItem>> {
                return Result2.Failure(ApiError())
            }

            override suspend fun hasUserDecor(uid: Long, type: DecorType): Result2<Boolean> {
                return Result2.Failure(ApiError())
            }

            override fun clearUserCache() {

            }

            /**
             * Returns an empty map rather than one with false for each uid, so a lookup for any
             * requested uid yields null.
             */
            override fun getUsersStatus(uids: Set<Long>): Map<Long, Boolean> {
                return emptyMap()
            }

            override suspend fun getUserTagsList(uid: Long): Result2<List<UserLabel>> {
                return Result2.Failure(ApiError())
            }

            /**
             * Lifecycle-bound services are all null here, and the owner argument is ignored.
             */
            override fun getUserProfileService(owner: LifecycleOwner): UserProfileService? {
                return null
            }

            override fun getProfileNameProvider(owner: LifecycleOwner): ProfileNameProvider? {
                return null
            }

            override fun getTopRankService(owner: LifecycleOwner): TopRankService? {
                return null
            }

            override fun getDecorService(owner: LifecycleOwner): DecorService? {
                return null
            }

            /**
             * Listener registration does nothing, so added listeners are never kept or called by
             * this implementation.
             */
            override fun addUserListener(listener: FriendNoteListener) {
            }

            override fun removeUserListener(listener: FriendNoteListener) {
            }

            override fun setDisplayMode(value: Int) {
            }

            override fun releaseDisplayMode(scene: Int) {
            }

            /**
             * Returns an empty string because the return type is a non-null String.
             */
            override fun getCountryFlag(countryCode: String): String {
                return ""
            }

            /**
             * These expression-bodied Unit returns have the same no-op effect as the empty blocks
             * above.
             */
            override fun setRegion(
                country: String,
                region: String,
                countryFlag: String
            ) = Unit

            override fun setUserFlag(uid: Long, flag: Boolean) = Unit

            override suspend fun getUserValues(uid: Set<Long>): Result2<Map<Long, Long>> {
                return Result2.Failure(ApiError())
            }

            /**
             * Returns null from getService, so this instance reports no underlying service of its
             * own.
             */
            override fun getService(): IProfileService? {
                return null
            }
        }
    }

    /**
     * Overrides cannot redeclare defaults, so calls through ProfileModule still get refresh = true
     * and attrs = null from IProfileService.
     */
    override suspend fun getUsersInfoByUid(
        uids: Set<Long>,
        refresh: Boolean,
        attrs: Set<UserAttr>?
    ): Result2<Map<Long, UserInfo>> {
        // getService() is used without a null check, so BaseDynamicModule must declare it
        // non-null. Whichever instance it returns decides the result of every forwarding method.
        return getService().getUsersInfoByUid(uids, refresh, attrs)
    }

    override suspend fun getUserInfoByUid(uid: Long, refresh: Boolean, attrs: Set<UserAttr>?): Result2<UserInfo> {
        return getService().getUserInfoByUid(uid, refresh, attrs)
    }

    override suspend fun getUsersInfoBySids(
        sids: List<String>,
        attrs: Set<UserAttr>?
    ): Result2<List<UserInfo>> {
        return getService().getUsersInfoBySids(sids, attrs)
    }

    /**
     * Synchronous forwards return the delegate's value unchanged, including null.
     */
    override fun getCurrentUserInfo(): UserInfo? {
        return getService().getCurrentUserInfo()
    }

    override fun updateUserInfo(userInfo: UserInfo) {
        getService().updateUserInfo(userInfo)
    }

    override fun getUserNickname(uid: Long): String? {
        return getService().getUserNickname(uid)
    }

    override fun getCurrentSid(): Long {
        return getService().getCurrentSid()
    }

    override fun getCurrentUid(): Long {
        return getService().getCurrentUid()
    }

    override fun setUserConfig(uid: Long, configMap: Map<Int, String>) {
        getService().setUserConfig(uid, configMap)
    }

    override fun getUserInfo(uid: Long): UserInfo? {
        return getService().getUserInfo(uid)
    }

    override suspend fun getDecorsByType(
        decorType: DecorType,
        value: String
    ): Result2<DecorItem> {
        return getService().getDecorsByType(decorType, value)
    }

    override suspend fun getUserDecor(uid: Long, type: DecorType): Result2<DecorItem> {
        return getService().getUserDecor(uid, type)
    }

    override suspend fun getUsersDecorByUid(
        uids: Set<Long>,
        type: DecorType,
        refresh: Boolean
    ): Result2<Map<Long, DecorItem>> {
        return getService().getUsersDecorByUid(uids, type, refresh)
    }

    override suspend fun hasUserDecor(uid: Long, type: DecorType): Result2<Boolean> {
        return getService().hasUserDecor(uid, type)
    }

    /**
     * Cache clearing is forwarded as-is; this object holds no cache of its own to clear.
     */
    override fun clearUserCache() {
        getService().clearUserCache()
    }

    override fun getUsersStatus(uids: Set<Long>): Map<Long, Boolean> {
        return getService().getUsersStatus(uids)
    }

    override suspend fun getUserTagsList(uid: Long): Result2<List<UserLabel>> {
        return getService().getUserTagsList(uid)
    }

    override fun getUserProfileService(owner: LifecycleOwner): UserProfileService? {
        return getService().getUserProfileService(owner)
    }

    override fun getProfileNameProvider(owner: LifecycleOwner): ProfileNameProvider? {
        return getService().getProfileNameProvider(owner)
    }

    override fun getTopRankService(owner: LifecycleOwner): TopRankService? {
        return getService().getTopRankService(owner)
    }

    override fun getDecorService(owner: LifecycleOwner): DecorService? {
        return getService().getDecorService(owner)
    }

    override fun addUserListener(listener: FriendNoteListener) {
        getService().addUserListener(listener)
    }

    override fun removeUserListener(listener: FriendNoteListener) {
        getService().removeUserListener(listener)
    }

    /**
     * Setting and releasing the display mode are forwarded separately. Pairing a set with its
     * release is left to callers and the delegate.
     */
    override fun setDisplayMode(value: Int) {
        getService().setDisplayMode(value)
    }

    override fun releaseDisplayMode(scene: Int) {
        getService().releaseDisplayMode(scene)
    }

    override fun getCountryFlag(countryCode: String): String {
        return getService().getCountryFlag(countryCode)
    }

    override fun setRegion(country: String, region: String, countryFlag: String) {
        getService().setRegion(country, region, countryFlag)
    }

    /**
     * Forwarded as-is; no check on uid happens here.
     */
    override fun setUserFlag(uid: Long, flag: Boolean) {
        getService().setUserFlag(uid, flag)
    }

    /**
     * The delegate's Result2 is returned unchanged, including any failure.
     */
    override suspend fun getUserValues(uid: Set<Long>): Result2<Map<Long, Long>> {
        return getService().getUserValues(uid)
    }
}
