/*
 * Leave request pairing a room id with its LeaveRoomReason.
 */
package app.room

import com.lanlatix.frame.room.data.LeaveRoomReason

data class LeaveRoomReq(val roomId: Long, val reason: LeaveRoomReason)
