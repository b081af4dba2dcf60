/*
 * Builds ApiError values from error codes, messages and extras, reports errors with a tag, and
 * exposes a network configuration.
 */
package com.lanlatix.frame.network

import app.common.ApiError

interface ErrorFactory {

    fun getConfig(): NetworkConfig2

    fun getErrorByServerCode(
        errorCode: Int,
        message: String = "",
        extra: Any? = null,
        serverCode: Int = 3
    ): ApiError

    fun report(errorCode: Int, tag: String?, throwable: Any?)
}
