package com.lanlatix.weparty.error

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * 功能受限
 */
class CommonFunctionBlockError(e: Any?, msg: String = ""): ApiError(msg, ServerCode.FUNCTION_BLOCK.code, errObject = e)
