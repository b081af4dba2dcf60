package com.lanlatix.weparty.error

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * 账号被封禁，给出拦截的统一提示
 */
class UserBannedError(e: Any?) : ApiError(ResourceHelper.getString(R.string.common_banned), ServerCode.USER_BANNED.code, errObject = e)
