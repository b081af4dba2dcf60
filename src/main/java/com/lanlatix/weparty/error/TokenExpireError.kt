package com.lanlatix.weparty.error

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * token失效
 */
class TokenExpireError: ApiError(ResourceHelper.getString(R.string.common_token_expire), ServerCode.TOKEN_EXPIRE.code)
