/*
 * Serves the profile module's calls by forwarding to the profile manager or the user decor manager
 * and turning each Resource into a Result2; members not overridden here fall through interface
 * delegation to the object from ProfileModule.emptyService(). Service flags named refresh are
 * inverted into the managers' cache flags, so refresh false lets a cached copy answer.
 */
package com.lanlatix.weparty.profile

import app.common.Result2
import app.decor.DecorItem
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.module.profile.IProfileService
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import com.lanlatix.weparty.profile.manager.profileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import resource.Resource
import user.label.UserLabel

/**
 * The profile module's service, loaded by ProfileModule (META-INF/services): each member forwards to the profile
 * manager or the user decor manager; members that no built manager serves keep ProfileModule's fallback answers.
 */
internal class ProfileServiceImpl : IProfileService by ProfileModule.emptyService() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later phone model
     * reports still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)

    /**
     * Maps Success to Success with its data and Failure to Failure with its error.
     */
    private fun <T> Resource<T>.toResult2(): Result2<T> = when (this) {
        is Resource.Success -> Result2.Success(data)
        is Resource.Failure -> Result2.Failure(error)
    }

    override fun getService(): IProfileService = this

    override suspend fun getUsersInfoByUid(uids: Set<Long>, refresh: Boolean, attrs: Set<UserAttr>?) =
        profileManager.getUsersInfoByUid(uids, !refresh, attrs).toResult2()

    override suspend fun getUserInfoByUid(uid: Long, refresh: Boolean, attrs: Set<UserAttr>?) =
        profileManager.getUserInfoByUid(uid, !refresh, attrs).toResult2()

    /**
     * Each sid string is parsed with toLong; one that is not a decimal Long throws
     * NumberFormatException before any request.
     */
    override suspend fun getUsersInfoBySids(sids: List<String>, attrs: Set<UserAttr>?) =
        profileManager.getUsersInfoBySids(sids.map { it.toLong() }, attrs).toResult2()

    override fun getCurrentUserInfo(): UserInfo? = profileManager.getSelfUserInfo()

    override fun updateUserInfo(userInfo: UserInfo) = profileManager.updateUserInfo(userInfo)

    override fun getCurrentSid(): Long = profileManager.getCurrentSid()

    override fun getCurrentUid(): Long = profileManager.getSelfUid()

    override fun setUserConfig(uid: Long, configMap: Map<Int, String>) =
        getUserDecorManager().handleUserConfigUpdate(uid, configMap)

    /**
     * Goes through ProfileManager so the signed-in user's own info answers for the own uid.
     */
    override fun getUserInfo(uid: Long): UserInfo? = ProfileManager.getUserInfo(uid)

    override suspend fun getUserDecor(uid: Long, type: DecorType): Result2<DecorItem> =
        getUserDecorManager().getDecor(uid, type, true).toResult2()

    override suspend fun getUsersDecorByUid(uids: Set<Long>, type: DecorType, refresh: Boolean) =
        getUserDecorManager().getBatchDecors(uids, type, !refresh).toResult2()

    override suspend fun getUserTagsList(uid: Long): Result2<List<UserLabel>> =
        profileManager.getUserSelectTags(uid).toResult2()

    /** The scene (FromScene) is the type of the phone model report. */
    override fun setDisplayMode(value: Int) {
        // Fire and forget: the call returns at once and the report's Resource is not read.
        scope.launch { profileManager.reportPhoneModel(value) }
    }

    override fun setRegion(country: String, region: String, countryFlag: String) =
        profileManager.updateCountryInfo(country, region, countryFlag)
}
