package com.lanlatix.weparty.error

import app.common.ApiError

/**
 * 功能未开启或者已关闭
 */
class CommonFunctionNoOpenError: ApiError()
