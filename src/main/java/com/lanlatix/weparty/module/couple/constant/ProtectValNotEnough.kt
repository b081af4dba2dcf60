/*
 * Error type passing only a server code by name, so ApiError's message parameter keeps its
 * default.
 */
package com.lanlatix.weparty.module.couple.constant

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode

class ProtectValNotEnough : ApiError(code = ServerCode.RESCODE_CP_PROTECT_VAL_NOT_ENOUGH.code)
