package com.lanlatix.frame.util

import java.lang.reflect.Type

object TypeUtil {
    /** The class a type stands for (a parameterized type's raw class), or null; see [toClass]. */
    fun getRawType(type: Type): Class<*>? = type.toClass()
}
