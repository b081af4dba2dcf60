/*
 * Wraps one state change as a callable that passes the old state, new state and flow info to
 * whichever StateChangeListener it is invoked with.
 */
package com.lanlatix.frame.room.state

import com.lanlatix.frame.room.data.RoomState
import app.room.FlowStateInfo
import kotlin.jvm.internal.Lambda

private class NotifyStateChangedLambda(
    val fromState: RoomState,
    val toState: RoomState,
    val flowStateInfo: FlowStateInfo
) : Lambda<Unit>(1), (StateChangeListener) -> Unit {
    override fun invoke(item: StateChangeListener) {
        item.onStateChanged(fromState, toState, flowStateInfo)
    }
}
