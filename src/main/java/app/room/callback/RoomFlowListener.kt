/*
 * Room and channel entry and exit callbacks, each with an empty default body, so implementers
 * override only the events they need.
 */
package app.room.callback

import app.room.FlowStateInfo

/**
 * 用户进出房、进出频道回调
 */

interface RoomFlowListener {

    fun onRoomIn(uid: Long, flowStateInfo: FlowStateInfo) {
    }

    fun onRoomLeaved(uid: Long, flowStateInfo: FlowStateInfo) {
    }

    fun onChannelIn(uid: Long) {
    }

    fun onChannelLeave(uid: Long) {
    }
}
