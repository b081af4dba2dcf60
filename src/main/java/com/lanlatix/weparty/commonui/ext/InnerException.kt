/*
 * Exception subclass of ApiError whose message defaults to a fixed text.
 */
package com.lanlatix.weparty.commonui.ext

import app.common.ApiError

class InnerException(message: String = "inner value error"): ApiError(message)
