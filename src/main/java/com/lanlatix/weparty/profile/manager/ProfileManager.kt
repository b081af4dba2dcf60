/*
 * Fetches user profiles from a socket-backed profile service, keeps them in an in-memory timeout
 * LRU cache keyed by uid, and also stores the signed-in user's entry as JSON in preferences so it
 * survives the memory cache. Every fetched name is run through formatName before it is returned or
 * cached. Lookups that allow caching check memory first (the signed-in user via getSelfUserInfo,
 * which can reload from preferences) and call the server only when isCacheValid rejects the entry
 * for the requested attributes. Creating an instance also subscribes a push listener that shows a
 * reward dialog.
 */
package com.lanlatix.weparty.profile.manager

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.defaultGson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.ext.removeLineBreaks as formatName
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.storage.cache.TimeoutLruCache
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.deviceModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.profile.data.LadyPrivilegeRewardNotify
import com.lanlatix.weparty.module.profile.data.LadyPrivilegeRewardReason
import com.lanlatix.weparty.module.profile.data.LadyPrivilegeRewardType
import com.lanlatix.weparty.profile.data.ReportPhoneModelReq
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.data.isIgnoreUserInfo
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.label.UserLabel
import log.Logger.logResult
import resource.Resource
import resource.toResource
import service.ProfileHttpService

internal class ProfileManager : IProfileManager, CoroutineScope {
    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the scope and its other
     * children, such as the parallel batch requests.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val profileHttpService by lazy {
        App.instance.getNetworkService().getSocketService(ProfileHttpService::class.java)
    }

    private val userInfoCache: TimeoutLruCache<Long, UserInfo> by lazy {
        // The second argument is 10 × 60 × 1000 = 600,000, ten minutes in milliseconds.
        TimeoutLruCache(1000, 10 * 60 * 1000L)
    }

    /**
     * isValid rejects null payloads, so handleLadyPrivilegeNotify only ever receives a real
     * notification.
     */
    private val ladyPrivilegeNotifyListener = object : PushListener<LadyPrivilegeRewardNotify>() {
        override fun getUri(): String = "LADY_PRIVILEGE_REWARD_NOTIFY"

        override fun onNotify(data: LadyPrivilegeRewardNotify) {
            handleLadyPrivilegeNotify(data)
        }

        override fun isValid(data: LadyPrivilegeRewardNotify?): Boolean {
            return data != null
        }
    }

    /**
     * Subscribing here means pushes arrive as soon as the manager is constructed.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(ladyPrivilegeNotifyListener)
    }

    /**
     * 格式化用户名
     */
    private fun formatUserName(userInfoEntity: UserInfo) {
        // The name is changed in place, so every holder of the same UserInfo object sees the
        // formatted name.
        if (userInfoEntity.name.isNotEmpty()) {
            userInfoEntity.name = userInfoEntity.name.formatName()
        }
    }

    /**
     * 获取本地缓存的用户信息
     */
    private fun loadCachedUserInfo(): UserInfo? {
        // An empty preference means nothing was persisted. A parse failure is logged and treated
        // the same way, so a corrupt stored value yields null instead of throwing.
        val jsonData = AppPref.userInfo
        return if (jsonData.isNotEmpty()) {
            val userInfo: UserInfo? = try {
                val type = object : TypeToken<UserInfo>() {}.type
                defaultGson().fromJson<UserInfo>(jsonData, type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
            userInfo?.apply {
                formatUserName(this)
            }
        } else {
            null
        }
    }

    /**
     * 通过 uid 批量获取用户信息
     */
    private suspend fun batchGetUsersInfoByUid(
        uids: List<Long>,
        attrs: Set<UserAttr>?
    ): Resource<Map<Long, UserInfo>> {
        // Always returns Success. A failed batch gives an empty map, which getUsersInfoByUid then
        // merges as contributing nothing.
        val result = hashMapOf<Long, UserInfo>()
        val res = profileHttpService.batchGetUserInfo(uids, attrs?.map { it.attr }).toResource()
        if (res is Resource.Success) {
            val userInfoResList = res.data.data
            // The loop switches to the pool because persistSelfUserInfo writes preferences.
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                userInfoResList?.forEach { userInfoRes ->
                    formatUserName(userInfoRes.info)
                    cacheUserInfo(userInfoRes.uid, userInfoRes.info, attrs)
                    result[userInfoRes.uid] = userInfoRes.info
                    // Persisting comes after cacheUserInfo because persistSelfUserInfo serializes
                    // the cached entry, not this response object.
                    if (userInfoRes.uid == getSelfUid()) {
                        // 缓存自己信息
                        persistSelfUserInfo()
                    }
                }
            }
        } else if (res is Resource.Failure) {
            // For server codes accepted by isIgnoreUserInfo, each uid gets a placeholder with an
            // empty name, so later cached lookups can be answered without the server if
            // isCacheValid accepts it.
            if (res.error.serverCode.isIgnoreUserInfo()) {
                for (uid in uids) {
                    cacheUserInfo(uid, UserInfo.create(uid, ""), attrs)
                }
            }
        }
        return Resource.Success(result)
    }

    /**
     * 通过 uid 获取用户信息
     */
    override suspend fun getUserInfoByUid(
        uid: Long,
        maybeCached: Boolean,
        attrs: Set<UserAttr>?
    ): Resource<UserInfo> {
        // With maybeCached false, no cache is consulted. The signed-in user goes through
        // getSelfUserInfo, which can fall back to preferences.
        var userInfo: UserInfo? = if (maybeCached) {
            if (uid == getSelfUid()) {
                getSelfUserInfo()
            } else {
                userInfoCache.get(uid)
            }
        } else {
            null
        }
        // isCacheValid judges the entry against the requested attrs, so an entry fetched with
        // other attributes can still trigger a request.
        if (userInfo != null && userInfo.isCacheValid(attrs)) {
            return Resource.Success(userInfo)
        }
        val result = profileHttpService.getUserInfo(uid, attrs?.map { it.attr }).toResource()
        return when (result) {
            is Resource.Success -> {
                // A successful response with no body is turned into a CommonDataNullError failure.
                val res = result.data.data
                    ?: return Resource.Failure(CommonDataNullError())
                userInfo = res.apply {
                    formatUserName(this)
                }
                // When attrs is non-empty and an entry already exists, cacheUserInfo merges into
                // the cached object, so the object returned below is not the one held by the
                // cache.
                cacheUserInfo(uid, userInfo, attrs)
                if (uid == getSelfUid()) {
                    // 缓存自己信息
                    persistSelfUserInfo()
                }
                Resource.Success(userInfo)
            }
            is Resource.Failure -> {
                if (result.error.serverCode.isIgnoreUserInfo()) {
                    cacheUserInfo(uid, UserInfo.create(uid, ""), attrs)
                }
                result
            }
        }
    }

    /**
     * 通过 uid 列表获取用户信息列表
     */
    override suspend fun getUsersInfoByUid(
        uids: Set<Long>,
        maybeCached: Boolean,
        attrs: Set<UserAttr>?
    ): Resource<Map<Long, UserInfo>> {
        val map = hashMapOf<Long, UserInfo>()
        // Starts with every uid. Each valid cache hit is removed, leaving only the uids the server
        // must supply.
        val leftUids = uids.toMutableList()
        if (maybeCached) {
            // 尝试从本地缓存中拿取
            for (uid in uids) {
                val userInfo = if (uid == getSelfUid()) {
                    getSelfUserInfo()
                } else {
                    userInfoCache.get(uid)
                }
                if (userInfo != null && userInfo.isCacheValid(attrs)) {
                    map[uid] = userInfo
                    leftUids.remove(uid)
                }
            }
        }
        if (leftUids.isEmpty()) {
            return Resource.Success(map)
        }
        // 每 200 个 uid 并发请求一次
        val resList = leftUids.chunked(200).mapIndexed { _, sub ->
            async {
                batchGetUsersInfoByUid(sub, attrs)
            }
        }.awaitAll()
        // Chunks hold disjoint uids, so putAll never overwrites. The overall result is Success
        // even if every batch returned nothing.
        resList.forEach {
            if (it is Resource.Success) {
                map.putAll(it.data)
            }
        }
        return Resource.Success(map)
    }

    /**
     * 通过 sid 列表获取用户信息列表
     */
    override suspend fun getUsersInfoBySids(sids: List<Long>, attrs: Set<UserAttr>?): Resource<List<UserInfo>> {
        // Results here are formatted but not cached.
        val result = profileHttpService.getUsersInfoBySids(sids, attrs?.map { it.attr }).toResource()
        return when (result) {
            is Resource.Success -> {
                val res = result.data.data ?: return Resource.Failure(CommonDataNullError())
                val list = mutableListOf<UserInfo>()
                res.forEach { item ->
                    item.info.run {
                        formatUserName(this)
                        list.add(this)
                    }
                }
                Resource.Success(list)
            }
            is Resource.Failure -> result
        }
    }

    /**
     * The returned profile is formatted but not cached.
     */
    override suspend fun getUserInfoByGoodOrShortId(goodOrShortId: Long): Resource<UserInfo> {
        val result = profileHttpService.getUserInfoByGoodOrShortId(goodOrShortId).toResource()
        return when (result) {
            is Resource.Success -> {
                val res = result.data.data ?: return Resource.Failure(CommonDataNullError())
                formatUserName(res)
                Resource.Success(res)
            }
            is Resource.Failure -> result
        }
    }

    /**
     * 更新用户信息缓存，并保存自己的用户信息
     */
    override fun updateUserInfo(userInfo: UserInfo, attrs: Set<UserAttr>?) {
        // Persistence always serializes the signed-in user's cached entry, which this call changes
        // only when userInfo belongs to that user.
        formatUserName(userInfo)
        cacheUserInfo(userInfo.uid, userInfo, attrs)
        persistSelfUserInfo()
    }

    override fun updateCountryInfo(country: String, region: String, countryFlag: String) {
        // Changes the cached self object in place, so memory readers see it at once. Preferences
        // keep the old values until persistSelfUserInfo next runs.
        getSelfUserInfo()?.let {
            it.country = country
            it.region = region
            it.flag = countryFlag
        }
    }

    override suspend fun reportPhoneModel(type: Int): Resource<Any> {
        val result = profileHttpService.reportPhoneModel(
            ReportPhoneModelReq(deviceModel, type)
        ).toResource()
        // The server payload is dropped; callers only learn whether the report succeeded.
        return when (result) {
            is Resource.Success -> Resource.Success(Any())
            is Resource.Failure -> result
        }
    }

    override suspend fun getUsersInRoomStatus(uids: Set<Long>): Resource<Map<Long, Long>> {
        val result = profileHttpService.getUsersInRoomStatus(uids.toList()).toResource()
        return when (result) {
            is Resource.Success -> {
                // uid2Room maps each uid to a Long room value; a missing body or map becomes
                // CommonDataNullError.
                val map = result.data.data?.uid2Room ?: return Resource.Failure(CommonDataNullError())
                Resource.Success(map)
            }
            is Resource.Failure -> result
        }
    }

    override suspend fun getUserSelectTags(uid: Long): Resource<List<UserLabel>> {
        // The raw result is logged before the failure and success branches.
        val result = profileHttpService.getUserTags(uid).toResource().also {
            logResult("tag_profile_tags", "getUserAllTags", it)
        }
        return when (result) {
            is Resource.Success -> {
                val labelClasses = result.data.data?.labelClasses ?: return Resource.Failure(CommonDataNullError())
                // Keeps only labels whose id is in that class's selectLabels and flattens the
                // classes in order. A class with labels 1, 2, 3 and selectLabels [2] contributes
                // only label 2.
                Resource.Success(labelClasses.asSequence().flatMap { labelClass ->
                    labelClass.labels.filter {
                        labelClass.selectLabels.contains(it.labelId)
                    }
                }.toList())
            }
            is Resource.Failure -> result
        }
    }

    /**
     * 通过 uid 获取缓存的用户信息
     * 可能为空
     */
    override fun getCachedUserInfo(uid: Long): UserInfo? {
        // Reads memory only; unlike getSelfUserInfo, it never falls back to preferences.
        return userInfoCache.get(uid)
    }

    /**
     * 获取当前登录用户的 sid
     */
    override fun getCurrentSid(): Long {
        return AppPref.sid
    }

    /**
     * 获取当前登录用户的 uid
     */
    override fun getSelfUid(): Long {
        return AccountModule.getUid()
    }

    /**
     * 获取当前登录用户的用户信息
     * 可能为空，优先从内存缓存中获取，其次读取本地存储
     */
    override fun getSelfUserInfo(): UserInfo? {
        // A profile restored from preferences is put back into memory, so later lookups skip the
        // JSON parse.
        return userInfoCache.get(getSelfUid()) ?: loadCachedUserInfo()?.also {
            userInfoCache.put(it.uid, it)
        }
    }

    /**
     * 缓存自己的用户信息
     */
    private fun persistSelfUserInfo() {
        // Serializes what the cache holds for the signed-in uid, so callers must update the cache
        // first.
        userInfoCache.get(getSelfUid()).toJson()?.also {
            AppPref.userInfo = it
        }
    }

    /**
     * 缓存用户信息
     */
    private fun cacheUserInfo(uid: Long, userInfo: UserInfo, attrs: Set<UserAttr>?) {
        // Without attrs, the whole entry is replaced. With attrs, a new entry records attrSet,
        // while an existing entry is merged through updateWithUserAttr and keeps its identity.
        if (attrs.isNullOrEmpty()) {
            userInfoCache.put(uid, userInfo)
        } else {
            val cached = userInfoCache.get(uid)
            if (cached == null) {
                userInfo.attrSet = attrs
                userInfoCache.put(uid, userInfo)
            } else {
                cached.updateWithUserAttr(userInfo, attrs)
            }
        }
    }

    /**
     * 女神等级奖励通知
     */
    private fun handleLadyPrivilegeNotify(notify: LadyPrivilegeRewardNotify) {
        // Runs on the UI dispatcher because it builds and shows a dialog fragment.
        launch(Dispatcher.UI) {
            val rewards = notify.listRewardTypes
            // Only the avatar-frame reward shows a dialog; other reward types are ignored.
            if (rewards?.contains(LadyPrivilegeRewardType.AvatarFrame.type) == true) {//头像框
                // If the router returns null, the coroutine ends without showing anything.
                val dialog = Router.getFragment("/lady_privilege_reward") as DialogFragment?
                    ?: return@launch

                val params = Bundle()
                // 获取当前的粉丝数，默认为 10
                val fansCountCurrently = notify.rewardConditionParams?.get(LadyPrivilegeRewardReason.FANS.type) ?: 10L
                // The dialog reads the fan count from its arguments under extra_fans_count.
                params.putLong("extra_fans_count", fansCountCurrently)
                dialog.arguments = params
                val act = AppUtil.getTopActivity()
                // If the top activity is not a FragmentActivity, the dialog is never shown and the
                // notification is dropped.
                if (act is FragmentActivity) {
                    dialog.show(act.supportFragmentManager, "LadyPrivilegeRewardDialog")
                }
            }
        }
    }
}
