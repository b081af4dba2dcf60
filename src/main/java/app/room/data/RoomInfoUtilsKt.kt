/*
 * Checks two WPRoomInfo values for equal id, cover, name, owner, notice and member count.
 */
package app.room.data

import com.lanlatix.weparty.room.data.WPRoomInfo

fun WPRoomInfo.isSameRoom(other: WPRoomInfo) =
        roomId == other.roomId &&
        roomCoverUrl == other.roomCoverUrl &&
        roomName == other.roomName &&
        ownerUid == other.ownerUid &&
        roomNotice == other.roomNotice && memberCount == other.memberCount
