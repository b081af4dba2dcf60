package com.lanlatix.weparty.error

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 有非法内容（敏感词）
 */
class CommonHasSensitiveWordError : ApiError(ResourceHelper.getString(R.string.common_has_sensitive_word))
