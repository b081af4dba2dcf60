package listener

import app.room.FlowStateInfo
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomState

/**
 * Listener of the room SDK's join flow: each room state change (room in/out, channel in/out) and each change of the
 * joined room's info. onRoomStateChanged is also known as onFlowStateChanged.
 */
interface RoomFlowListener {

    fun onRoomStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) =
        onFlowStateChanged(fromState, toState, flowStateInfo)

    fun onFlowStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {}

    fun onJoinedRoomInfoChanged(roomInfo: RoomInfo) {}
}
