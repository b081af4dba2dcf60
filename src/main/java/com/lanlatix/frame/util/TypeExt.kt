package com.lanlatix.frame.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The class a generic type argument stands for: the class itself, or the raw class of a
 * parameterized type (List<String> gives List). Type variables and wildcards give null.
 */
fun Type.toClass(): Class<*>? {
    return when (this) {
        is Class<*> -> this
        is ParameterizedType -> rawType as? Class<*>
        else -> null
    }
}
