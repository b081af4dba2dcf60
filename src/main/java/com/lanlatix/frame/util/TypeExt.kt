package com.lanlatix.frame.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/** The class a type stands for: itself, a generic type's raw class, an array's class, a wildcard's bound; or null. */
fun Type.toClass(): Class<*>? = when (this) {
    is Class<*> -> this
    is ParameterizedType -> rawType.toClass()
    is GenericArrayType -> genericComponentType.toClass()?.let { java.lang.reflect.Array.newInstance(it, 0).javaClass }
    is WildcardType -> upperBounds.firstOrNull()?.toClass()
    else -> null
}
