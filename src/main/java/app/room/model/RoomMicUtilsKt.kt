/*
 * Compares mic status records field by field and reads mode-info map entries by fixed keys.
 */
package app.room.model

import com.lanlatix.weparty.module.room.data.RoomMicModeInfo

fun isSameMemberSpeaking(one: UserMicStatus?, another: UserMicStatus?): Boolean {
    return if (one == null && another == null) {
        true
    } else {
        // With one side null, its fields read as null, so a match needs the other's three fields
        // null.
        one?.index == another?.index && one?.uid == another?.uid && one?.micStatus == another?.micStatus
    }
}

fun Map<String, RoomMicModeInfo>.getMicMode(): RoomMicModeInfo? {
    return this["mode"]
}

fun Map<String, RoomMicModeInfo>.getMicLayout(): RoomMicModeInfo? {
    return this["layout"]
}
