package com.lanlatix.weparty.backpack.manager

import app.socket.ApiResponse
import com.lanlatix.weparty.module.backpack.GiftGoodIdOpType
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import resource.Resource

/**
 * The backpack calls: a user's packages, sending package items (to one user, or as gifts to several), the answer to
 * a custom ID sent as a gift, and the check for one waiting to be received.
 */
interface BackpackService {

    suspend fun getUserPackages(uid: Long?): Resource<ApiResponse<List<UserPackageInfo>>>

    suspend fun operateGiftGoodId(id: Int, op: GiftGoodIdOpType): Resource<ApiResponse<Any>>

    suspend fun sendPackageGift(count: Long, packageInfo: UserPackageInfo, receiver: Long?, goodId: Long? = null): Resource<ApiResponse<Any>>

    suspend fun sendPackageGiftToUsers(
        uid: Long,
        packageInfo: UserPackageInfo,
        count: Int,
        receivers: List<Long>,
        roomId: Long?,
        msgFlag: Long?,
        comboId: Int?,
        goodId: Long? = null
    ): Resource<ApiResponse<Any>>

    fun checkGiftBackpack()
}
