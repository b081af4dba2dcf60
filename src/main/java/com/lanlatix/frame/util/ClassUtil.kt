package com.lanlatix.frame.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * Reflection helpers of the socket service methods (app.network.retrofit2.ServiceMethod).
 */
object ClassUtil {

    /** The raw class of a type: the class itself, a parameterized type's raw class, an array class. */
    fun getRawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> getRawType(type.upperBounds[0])
        else -> throw IllegalArgumentException("Unexpected type: $type")
    }

    /** The index-th type argument, a `? extends X` read as X. */
    fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
        val paramType = type.actualTypeArguments[index]
        return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
    }

    /** The index-th type argument, a `? super X` (a continuation's argument) read as X. */
    fun getParameterLowerBound(index: Int, type: ParameterizedType): Type {
        val paramType = type.actualTypeArguments[index]
        return if (paramType is WildcardType && paramType.lowerBounds.isNotEmpty()) paramType.lowerBounds[0] else paramType
    }

    fun containsTypeVariableOrWildcard(type: Type?): Boolean = when (type) {
        is Class<*> -> false
        is ParameterizedType -> type.actualTypeArguments.any { containsTypeVariableOrWildcard(it) }
        is GenericArrayType -> containsTypeVariableOrWildcard(type.genericComponentType)
        is TypeVariable<*>, is WildcardType -> true
        else -> false
    }
}
