/*
 * Declares an ApiError subtype whose msg override is set by an optional constructor argument.
 */
package com.lanlatix.frame.base

import app.common.ApiError

class CommonParamError(
    override val msg: String = ""
): ApiError()
