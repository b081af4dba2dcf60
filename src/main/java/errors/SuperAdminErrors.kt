package errors

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.superadmin.constant.SuperAdminPunishAnchorError
import com.lanlatix.weparty.superadmin.constant.SuperAdminPunishHighLevelUserError
import com.lanlatix.weparty.superadmin.constant.SuperAdminPunishOverLimitError

/** The punishment server codes (711-713) become the super admin errors; any other error stays as it is. */
fun ApiError.toError(): ApiError = when (serverCode) {
    ServerCode.PUNISH_ANCHOR.code -> SuperAdminPunishAnchorError()
    ServerCode.PUNISH_HIGH_LEVEL_USER.code -> SuperAdminPunishHighLevelUserError()
    ServerCode.PUNISH_OVER_LIMIT.code -> SuperAdminPunishOverLimitError()
    else -> this
}
