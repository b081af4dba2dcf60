package com.lanlatix.frame.util

import java.lang.reflect.Method
import kotlin.coroutines.Continuation

/**
 * A Kotlin suspend function is seen through reflection as a method whose last parameter is its
 * Continuation.
 */
object SuspendMethodUtil {

    fun isSuspend(method: Method): Boolean {
        val types = method.parameterTypes
        return types.isNotEmpty() && types[types.size - 1] == Continuation::class.java
    }
}
