package com.lanlatix.weparty.error

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 操作频繁，稍后再试
 */
class CommonOperationLimitError: ApiError(ResourceHelper.getString(R.string.common_operation_limit))
