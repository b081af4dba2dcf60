package com.lanlatix.weparty.call.match.manager

import app.socket.ApiResponse
import call.data.CallMatchConfig
import call.data.CallMatchResult
import call.data.TakeMatchOrderRes
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.wallet.data.Currency
import resource.Resource

/** The call match as its screens use it (CallMatchManager): today's config, one match's start/poll/cancel, orders. */
interface ICallMatchManager {
    /** Seconds between two polls of a running match. */
    val matchInterval: Long

    /** Coins one paid match costs. */
    val matchCost: Long

    /** Seconds a match may wait before it fails. */
    val matchTimeoutSeconds: Long

    val remainingMatchTimes: Int

    fun addListener(l: CallMatchEventListener)

    fun removeListener(l: CallMatchEventListener)

    suspend fun getMatchConfig(): Resource<CallMatchConfig>

    suspend fun startMatching(gender: Gender, lowConsumption: Boolean): Resource<Long>

    suspend fun queryMatchOrder(userType: Long): Resource<ApiResponse<CallMatchResult?>>

    suspend fun queryMatchOrderDetail(userType: Long): Resource<ApiResponse<CallMatchResult?>>

    suspend fun cancelMatching(userType: Long): Resource<ApiResponse<CallMatchResult?>>

    suspend fun takeMatchOrder(orderId: String, userType: Int): Resource<TakeMatchOrderRes>

    suspend fun publicUserInfo(): Resource<UserInfo>
}

/** Told of the match's changes: chances left, the peer's public card, a reward given in the call. */
interface CallMatchEventListener {
    fun onUserInfoChanged(userInfo: UserInfo) {}

    fun onRemainFreeMatchTimesChanged(remainFreeMatchTimes: Int) {}

    fun onCurrencyChanged(type: Currency, amount: Int) {}
}
