package com.lanlatix.frame.room.controller.impl

import app.room.FlowStateInfo
import app.util.collect.ObserverList
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import context.RoomContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Base of each controller of the room SDK: its listeners, its coroutine scope and the room flow's moments, which the
 * room service (BaseRoomService) calls on each room state change. A moment has several names; each calls the next,
 * so a controller overrides the name it uses.
 */
abstract class BaseRoomController<L>(private val ctx: RoomContext) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL

    val listeners = ObserverList<L>()

    val dispatcher: ObserverList<L> get() = listeners

    val notifier: ObserverList<L> get() = listeners

    fun getListenerDispatcher(): ObserverList<L> = listeners

    open fun getRoomContext(): RoomContext = ctx

    open fun addListener(l: L) = listeners.add(l)

    open fun removeListener(l: L) = listeners.remove(l)

    /** The user left the room. */
    open fun onRoomLeave(flowStateInfo: FlowStateInfo) {
        resetRejoinState(flowStateInfo)
        onStop(flowStateInfo)
    }

    open fun onRoomFlowStart(flowStateInfo: FlowStateInfo) = onFlowStart(flowStateInfo)
    open fun onFlowStart(flowStateInfo: FlowStateInfo) = onFlowStarted(flowStateInfo)
    open fun onFlowStarted(flowStateInfo: FlowStateInfo) = onStart(flowStateInfo)
    open fun onStart(flowStateInfo: FlowStateInfo) = onEnterFlow(flowStateInfo)
    open fun onEnterFlow(flowStateInfo: FlowStateInfo) = onEnterFlowState(flowStateInfo)
    open fun onEnterFlowState(flowStateInfo: FlowStateInfo) {}

    open fun onExitFlow(flowStateInfo: FlowStateInfo) = onFlowExit(flowStateInfo)
    open fun onFlowExit(flowStateInfo: FlowStateInfo) {}

    open fun resetRejoinState(flowStateInfo: FlowStateInfo) = onFlowReset(flowStateInfo)
    open fun onFlowReset(flowStateInfo: FlowStateInfo) {}

    open fun onStop(flowStateInfo: FlowStateInfo) = onFlowStop(flowStateInfo)
    open fun onFlowStop(flowStateInfo: FlowStateInfo) {}

    /** The user signed out: the controller forgets the room. */
    open fun onClear() {}

    /** The room service is released. */
    open fun onRelease() = onDestroy()
    open fun onDestroy() {}
}
