/*
 * Wraps the chat-match HTTP calls in Resource results and caches the match limits the server
 * sends. Call getMatchConfig first: until it succeeds, the remaining count, timeout and cooldown
 * all read 0. startMatching sends an elapsed-realtime stamp and returns it, and the caller passes
 * that same stamp to sendMatchRequest or cancelMatchRequest. Listeners get the remaining count
 * when the config loads, when a match starts while the count is positive, or when the server says
 * no chances remain.
 */
package com.lanlatix.weparty.message.match.manager

import resource.Resource
import android.os.SystemClock
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.message.match.constant.ChatMatchNoChanceToMatch
import com.lanlatix.weparty.profile.data.Gender
import app.util.collect.ObserverList
import errors.dealTCRespError
import listener.ChatMatchListener
import app.socket.ApiResponse
import matchdata.ChatSessionEntity
import chat.match.ChatMatchConfig as MatchConfig
import chat.match.ChatMatchReq as MatchRequest
import resource.toResource
import http.ChatMatchHttpService

/**
 * The lazy delegate creates the single manager on first access.
 */
val chatMatchManager: ChatMatchManagerApi by lazy { ChatMatchManager() }

internal class ChatMatchManager : ChatMatchManagerApi {
    /**
     * Set from the config, and forced to 0 when the server reports no remaining chance.
     */
    private var remainMatchTimes = 0
    private var matchTimeout = 0L
    private var matchCooldown = 0L
    /**
     * Lazy, so the network service is looked up on the first HTTP call.
     */
    val chatMatchHttpService: ChatMatchHttpService by lazy {
        App.instance.getNetworkService().getService(ChatMatchHttpService::class.java)
    }
    private val listeners = ObserverList<ChatMatchListener>()

    override fun getMatchCooldown(): Long = matchCooldown

    override fun getMatchTimeout(): Long = matchTimeout

    override suspend fun getMatchConfig(): Resource<MatchConfig> {
        val res = chatMatchHttpService.getMatchConfig().toResource()
        return when (res) {
            is Resource.Success -> {
                // A success with a null payload becomes a CommonDataNullError failure and leaves
                // the cached values unchanged.
                val config = res.data.data ?: return Resource.Failure(CommonDataNullError())
                remainMatchTimes = config.remainTimes
                matchTimeout = config.timeoutS
                matchCooldown = config.queryIntervalS
                notifyRemainMatchTimesChanged()
                Resource.Success(config)
            }
            is Resource.Failure -> res
        }
    }

    override suspend fun startMatching(gender: Gender): Resource<Long> {
        // Time since boot, which also serves as the match identifier returned on success.
        val time = SystemClock.elapsedRealtime()
        // The flag is true only for Gender.FEMALE; any other gender sends false.
        val res = chatMatchHttpService.startMatch(MatchRequest(time, gender == Gender.FEMALE)).toResource()
        return when (res) {
            is Resource.Success -> {
                // The count is not changed here; listeners only get a re-post while it is above
                // zero.
                if (remainMatchTimes > 0) {
                    notifyRemainMatchTimesChanged()
                }
                Resource.Success(time.toLong())
            }
            is Resource.Failure -> {
                // The raw failure is mapped first so the no-chance case can be recognised by its
                // type.
                val exception = res.exception.dealTCRespError()
                if (exception is ChatMatchNoChanceToMatch) {
                    remainMatchTimes = 0
                    notifyRemainMatchTimesChanged()
                }
                Resource.Failure(exception)
            }
        }
    }

    override suspend fun sendMatchRequest(time: Long): Resource<ApiResponse<ChatSessionEntity?>> {
        return chatMatchHttpService.sendMatchRequest(MatchRequest(time)).toResource()
    }

    override suspend fun cancelMatchRequest(time: Long): Resource<ApiResponse<ChatSessionEntity?>> {
        return chatMatchHttpService.cancelMatchRequest(MatchRequest(time)).toResource()
    }

    override fun addListener(l: ChatMatchListener) {
        // addIfAbsent keeps a listener from being registered, and so notified, twice.
        listeners.addIfAbsent(l)
    }

    override fun removeListener(l: ChatMatchListener) {
        listeners.remove(l)
    }

    private fun notifyRemainMatchTimesChanged() {
        listeners.forEach { it.postRemainMatchTimes(remainMatchTimes) }
    }
}
