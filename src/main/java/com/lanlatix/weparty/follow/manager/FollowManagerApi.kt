/*
 * Suspend calls that add, list, remove and check blacklist entries by user id, each result wrapped
 * in a Resource, plus a plain clear().
 */
package com.lanlatix.weparty.follow.manager

import app.socket.ApiResponse
import app.follow.model.UserBlacklistInfo as BlacklistItem
import resource.Resource

/**
 * Follows and the blacklist: follow state, fans and followings, blacklist.
 */
interface FollowManagerApi {
    suspend fun addToBlacklist(uid: Long): Resource<Any>

    /**
     * The list inside the response may be null.
     */
    suspend fun getBlacklist(): Resource<out ApiResponse<List<BlacklistItem>?>>

    suspend fun delBlacklist(uid: Long): Resource<Any>

    suspend fun checkIsBlacklist(uid: Long, useCache: Boolean): Resource<Boolean>

    fun clear()
}
