package errors

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.room.constant.RoomMicOnlyPermitInviteError
import com.lanlatix.weparty.room.constant.RoomMicOpenFailForUserMuteError
import com.lanlatix.weparty.room.data.RoomMicIndexUnSupportError

/**
 * The mic seat error that a seat operation's server code stands for (with its localized message); any other error
 * is kept as it is.
 */
fun ApiError.asResException(): ApiError = when (serverCode) {
    ServerCode.ROOM_MIC_ONLY_PERMIT_INVITE.code -> RoomMicOnlyPermitInviteError()
    ServerCode.OP_MIC_OPEN_FAIL_FOR_USER_MUTE.code -> RoomMicOpenFailForUserMuteError()
    ServerCode.ROOM_MIC_UNABLE.code -> RoomMicIndexUnSupportError()
    else -> this
}
