package com.lanlatix.weparty.game.miccharmpk.manager

import charmpk.MicCharmPkInfo
import com.lanlatix.weparty.module.game.data.MicCharmPKResult
import listener.MicCharmPKListener
import resource.Resource

/** The room's mic charm PK (MicCharmPKManager): fetch, start, close, its time and diamonds, the last ranking. */
interface MicCharmPKApi {
    suspend fun getMicCharmPKInfo(roomId: Long): Resource<Any>
    suspend fun startMicCharmPK(roomId: Long, duration: Long): Resource<Any>
    suspend fun closeMicCharmPK(): Resource<Any>
    fun getRemainingTime(): Long
    fun getDiamonds(uid: Long): Long
    suspend fun getMicCharmPKResult(roomId: Long): Resource<ArrayList<MicCharmPKResult>>
    fun addListener(listener: MicCharmPKListener)
    fun removeListener(listener: MicCharmPKListener)
    fun hasPkInfo(): Boolean

    /** A PK is running: one has started and not ended. */
    /** Forgets the PK (the user signs out). */
    fun clear()

    /** The room's running PK (null: none). */
    fun currentPkInfo(): MicCharmPkInfo?

    /** The names MicCharmPKViewModel calls: the same members. */
    fun registerListener(listener: MicCharmPKListener) = addListener(listener)
    fun unregisterListener(listener: MicCharmPKListener) = removeListener(listener)
    fun isRunning(): Boolean = hasPkInfo()
    fun remainingCountDown(): Long = getRemainingTime()
    fun fetchDiamonds(uid: Long): Long = getDiamonds(uid)
    suspend fun fetchMicCharmPKInfo(roomId: Long): Resource<Any> = getMicCharmPKInfo(roomId)
    suspend fun fetchMicCharmPKResult(roomId: Long): Resource<ArrayList<MicCharmPKResult>> = getMicCharmPKResult(roomId)
}
