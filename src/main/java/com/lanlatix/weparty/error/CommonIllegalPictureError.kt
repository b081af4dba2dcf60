package com.lanlatix.weparty.error

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 有不合法图片
 */
class CommonIllegalPictureError: ApiError(ResourceHelper.getString(R.string.common_illegal_picture))
