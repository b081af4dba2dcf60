package com.lanlatix.frame.media

import resource.Resource

/**
 * One owner of the media (a room, a call): the room it holds the media for, its option, and joining, checking and
 * leaving its media.
 */
interface MediaOperator {

    fun currentRoomId(): Long?

    fun mediaOption(): MediaOption

    suspend fun joinMedia(): Resource<Any>

    suspend fun isMediaActive(): Boolean

    suspend fun leaveMedia(): Resource<Any>
}
