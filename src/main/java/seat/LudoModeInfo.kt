package seat

import com.lanlatix.frame.data.json.fromJson
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.module.room.data.MicModeKey
import com.lanlatix.weparty.module.room.data.RoomMicModeInfo

/**
 * The mode entry of a room's mic mode infos (the one a ludo room's game rides on), or null.
 */
fun ludoInfoFrom(micModeInfo: Map<String, RoomMicModeInfo>): RoomMicModeInfo? = micModeInfo[MicModeKey.MODE.key]

/**
 * The ludo game of a mic mode info: its gameInfo JSON read as LudoGameInfo (null if none or unreadable).
 */
val RoomMicModeInfo.ludoGameInfo: LudoGameInfo?
    get() = gameInfo.fromJson(LudoGameInfo::class.java)
