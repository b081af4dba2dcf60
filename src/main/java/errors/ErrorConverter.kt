package errors

import app.common.ApiError
import com.lanlatix.weparty.family.constant.NotExistFamilyError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.room.sdk.data.RoomJoinNeedPwdError
import com.lanlatix.weparty.room.sdk.data.RoomJoinPwdError
import com.lanlatix.weparty.room.sdk.data.RoomJoinPwdRetryLimitError
import com.lanlatix.weparty.room.sdk.data.RoomVipLevelNotEnoughError
import resource.DownloadError

/**
 * Turns the server's error of a room call into the room SDK's error: the room errors that the screens tell apart by
 * type (password needed or wrong, no password chance left, level too low to enter), else a DownloadError with the
 * server's code and text.
 */
object ErrorConverter {

    fun toDownloadError(error: ApiError): DownloadError {
        if (error is DownloadError) return error
        val converted = when (error.serverCode) {
            ServerCode.ROOM_JOIN_NEED_PASSWORD.code -> RoomJoinNeedPwdError()
            ServerCode.ROOM_PASSWORD_VERIFY_FAILED.code -> RoomJoinPwdError((error.data as? Number)?.toInt() ?: 0)
            ServerCode.ROOM_NO_MORE_PASSWORD_CHANCE.code -> RoomJoinPwdRetryLimitError()
            ServerCode.LEVEL_NOT_ENOUGH_VIP_ENTER_ROOM_FORBID.code -> RoomVipLevelNotEnoughError()
            ServerCode.FAMILY_NOT_EXIST.code -> NotExistFamilyError()
            else -> DownloadError(error.msg, error.exception, error.serverCode)
        }
        converted.data = error.data
        return converted
    }

    fun convert(error: ApiError): DownloadError = toDownloadError(error)
}
