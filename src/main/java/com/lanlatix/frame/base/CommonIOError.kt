/*
 * Declares an ApiError subtype that overrides exception with the Throwable given to its
 * constructor.
 */
package com.lanlatix.frame.base

import app.common.ApiError

class CommonIOError(
    override val exception: Throwable,
): ApiError()
