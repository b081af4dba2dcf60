package com.lanlatix.weparty.call.manager

import app.room.FlowStateInfo
import app.util.collect.ObserverList
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import resource.Resource

/** What the call's room does as others see it: the call entered, its peer, and listeners of its room state. */
interface ICallManager {
    val enterCallInfo: EnterCallInfo?

    fun addListener(l: CallManagerListener)

    fun removeListener(l: CallManagerListener)

    /** The peer of the call now in progress, 0 without one. */
    fun currentCallUid(): Long

    suspend fun fetchCurrentUid(): Resource<Long>
}

/** Told when the call's room changes state (entered, left). */
interface CallManagerListener {
    fun onRoomStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {}
}

class CallManager : ICallManager {
    override var enterCallInfo: EnterCallInfo? = null
        private set

    private val listeners = ObserverList<CallManagerListener>()

    override fun addListener(l: CallManagerListener) {
        listeners.addIfAbsent(l)
    }

    override fun removeListener(l: CallManagerListener) {
        listeners.remove(l)
    }

    override fun currentCallUid(): Long = enterCallInfo?.peerUid ?: 0L

    override suspend fun fetchCurrentUid(): Resource<Long> {
        val uid = currentCallUid()
        return if (uid > 0) Resource.Success(uid) else Resource.Failure(CommonDataNullError())
    }
}
