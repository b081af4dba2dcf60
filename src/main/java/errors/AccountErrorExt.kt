/*
 * Maps a failed login or register call's ApiError to the account error type the account screens
 * tell apart. Its serverCode is matched against the ServerCode entries in order, the first match
 * wins, and each call builds a new error object.
 */
package errors

import app.common.ApiError
import com.lanlatix.weparty.account.constant.AccountInvalidVerifyCodeError
import com.lanlatix.weparty.account.constant.AccountLoginRegisterLimitError
import com.lanlatix.weparty.account.constant.AccountNoRegisterError
import com.lanlatix.weparty.account.constant.AccountPasswordError
import com.lanlatix.weparty.account.constant.AccountPasswordFrequentlyError
import com.lanlatix.weparty.account.constant.AccountServerExceptionError
import com.lanlatix.weparty.account.constant.AccountServerOpError
import com.lanlatix.weparty.account.constant.AccountVerifyCodeLimitError
import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * The account error that a login call's server code stands for (with its localized message); any other error is
 * kept as it is.
 */
fun ApiError.toException(): ApiError = when (serverCode) {
    ServerCode.INVALID_VERIFY_CODE.code -> AccountInvalidVerifyCodeError()
    ServerCode.PASSWORD_ERROR.code -> AccountPasswordError()
    ServerCode.PASSWORD_ERROR_TOO_FREQUENTLY.code -> AccountPasswordFrequentlyError()
    ServerCode.VERIFY_CODE_LIMIT.code -> AccountVerifyCodeLimitError()
    ServerCode.NOT_REGISTER.code -> AccountNoRegisterError()
    // Both codes give the same result, so the screens cannot tell a login or register limit from a
    // device operation limit.
    ServerCode.LOGIN_REGISTER_LIMIT.code, ServerCode.DEVICE_OPERATION_LIMIT.code -> AccountLoginRegisterLimitError()
    ServerCode.COMMON_OP_ERROR.code -> AccountServerOpError()
    ServerCode.SERVER_EXCEPTION.code -> AccountServerExceptionError()
    else -> this
}
