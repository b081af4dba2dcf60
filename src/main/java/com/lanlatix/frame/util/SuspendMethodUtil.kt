package com.lanlatix.frame.util

import java.lang.reflect.Method
import kotlin.coroutines.Continuation

/**
 * Suspend functions are recognised by a trailing Continuation parameter. A method with no
 * parameters returns false.
 */
fun isSuspend(method: Method): Boolean {
    val params = method.parameterTypes
    val lastParam = params.getOrNull(params.size - 1) ?: return false
    val raw = getRawClass(lastParam)
    return raw == Continuation::class.java
}
