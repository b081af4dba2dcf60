/*
 * Declares the match flow its callers drive: read the config and the cooldown and timeout limits,
 * start a match for a gender, then send or cancel a request keyed by a time value. Listeners hear
 * of match events.
 */
package com.lanlatix.weparty.message.match.manager

import app.socket.ApiResponse
import chat.match.ChatMatchConfig
import com.lanlatix.weparty.profile.data.Gender
import listener.ChatMatchListener
import matchdata.ChatSessionEntity
import resource.Resource

/** The chat match manager as its callers (ChatMatchViewModel, MessageServiceImpl) see it. */
interface ChatMatchManagerApi {
    fun getMatchCooldown(): Long

    fun getMatchTimeout(): Long

    suspend fun getMatchConfig(): Resource<ChatMatchConfig>

    suspend fun startMatching(gender: Gender): Resource<Long>

    suspend fun sendMatchRequest(time: Long): Resource<ApiResponse<ChatSessionEntity?>>

    suspend fun cancelMatchRequest(time: Long): Resource<ApiResponse<ChatSessionEntity?>>

    fun addListener(l: ChatMatchListener)

    fun removeListener(l: ChatMatchListener)
}
