/*
 * FollowManager wraps the FollowHttpService blacklist calls, turns each response into a Resource,
 * and mirrors known blacklist states into an in-memory timeout LRU cache keyed by uid. The add,
 * delete and list calls write to the cache only on success. checkIsBlacklist can answer from the
 * cache and otherwise refreshes it from the network. clear empties the cache, and a failure never
 * touches it.
 */
package com.lanlatix.weparty.follow.manager

import resource.Resource
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.cache.TimeoutLruCache
import com.lanlatix.weparty.App
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.socket.ApiResponse
import app.util.collect.ObserverList
import service.FollowHttpService
import app.follow.model.UserBlacklistInfo as BlacklistItem
import resource.toResource

class FollowManager : FollowManagerApi, CoroutineScope {
    /**
     * The SupervisorJob stops one failed child coroutine from cancelling the others in this scope,
     * and the class exposes this scope's context as its own CoroutineScope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val followHttpService: FollowHttpService by lazy { App.instance.getNetworkService().getService(FollowHttpService::class.java) }

    private val userInBlackListCache: TimeoutLruCache<Long, Boolean> by lazy { TimeoutLruCache(200, 600000L) }

    init {
        ObserverList<Any>()
    }

    override suspend fun addToBlacklist(uid: Long): Resource<Any> {
        return followHttpService.addToBlacklist(uid).toResource().also { result ->
            when (result) {
                is Resource.Success -> {
                    userInBlackListCache.put(uid, true)
                }
                is Resource.Failure -> { }
            }
        }
    }

    override suspend fun getBlacklist(): Resource<out ApiResponse<List<BlacklistItem>?>> {
        return followHttpService.getBlacklist().toResource().also { result ->
            when (result) {
                is Resource.Success -> {
                    // Only marks the listed uids as blacklisted, so cached entries for uids
                    // missing from the list keep whatever value they already had.
                    result.value.data?.forEach {
                        userInBlackListCache.put(it.uid, true)
                    }
                }
                is Resource.Failure -> { }
            }
        }
    }

    override suspend fun delBlacklist(uid: Long): Resource<Any> {
        return followHttpService.delBlacklist(uid).toResource().also { result ->
            when (result) {
                is Resource.Success -> {
                    // Stores false instead of removing the entry, so a later cached check returns
                    // not-blacklisted without a network call.
                    userInBlackListCache.put(uid, false)
                }
                is Resource.Failure -> { }
            }
        }
    }

    override suspend fun checkIsBlacklist(uid: Long, useCache: Boolean): Resource<Boolean> {
        if (useCache) {
            // A cached hit, whether true or false, returns at once, and a miss falls through to
            // the network.
            userInBlackListCache.get(uid)?.let {
                return Resource.Success(it)
            }
        }
        val result = followHttpService.checkIsBlacklist(uid).toResource()
        when (result) {
            is Resource.Success -> {
                // A null data field yields Failure(CommonDataNullError), and nothing is cached.
                result.value.data?.let {
                    userInBlackListCache.put(uid, it)
                    return Resource.Success(it)
                } ?: return Resource.Failure(CommonDataNullError())
            }
            is Resource.Failure -> {
                return result
            }
        }
    }

    override fun clear() {
        userInBlackListCache.clear()
    }
}
