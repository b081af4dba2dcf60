package com.lanlatix.frame.room.state

import app.room.FlowStateInfo
import com.lanlatix.frame.room.data.RoomState

/**
 * Told each room state change of the room SDK (the room service's flow observers).
 */
interface StateChangeListener {

    fun onRoomStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) =
        onStateChanged(fromState, toState, flowStateInfo)

    fun onStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {}
}
