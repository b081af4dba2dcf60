package roomclose

import com.lanlatix.frame.room.data.LeaveRoomReason

/**
 * The room screen as its fragments close it: ask the user first (the close tip dialog), or leave at once.
 */
interface RoomCloseCallback {

    fun showRoomCloseTipDialog(reason: LeaveRoomReason)

    fun leaveRoom(reason: LeaveRoomReason)
}
