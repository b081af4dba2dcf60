/*
 * Builds IllegalArgumentException errors that name the offending reflected method; methodError
 * delegates with a null cause.
 */
package com.lanlatix.frame.network.socket.util

import java.lang.reflect.Method

internal fun methodError(method: Method, message: String, vararg args: Any): RuntimeException {
    return methodErrorWithCause(method, null, message, *args)
}

internal fun methodErrorWithCause(
    method: Method,
    e: Throwable?,
    message: String,
    vararg args: Any,
): RuntimeException {
    // Mismatched specifiers and args make String.format throw before any error is built.
    @Suppress("NAME_SHADOWING") val message = String.format(message, *args)
    val errorMsg =
        "$message\n    for method ${method.declaringClass.simpleName}.${method.name}"
    return IllegalArgumentException(errorMsg, e)
}
