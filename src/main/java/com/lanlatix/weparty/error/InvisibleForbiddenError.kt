package com.lanlatix.weparty.error

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * 用户取消隐身权限
 */
class InvisibleForbiddenError: ApiError(ResourceHelper.getString(R.string.common_invisible_forbidden), ServerCode.INVISIABLE_FORBIDDEN.code)
