/*
 * Describes a socket message handler keyed by type T: filter decides whether a key applies, handle
 * processes it, and getType names the message. The companion recovers the class of T through
 * reflection.
 */
package com.lanlatix.frame.network

import com.lanlatix.frame.util.TypeUtil
import java.lang.reflect.ParameterizedType

interface TypedMessage<T> {
    fun filter(filterKey: T): Boolean

    fun handle(key: T)

    fun getType(): String

    companion object {
        // Resolves the class of T from the first generic interface of the implementation.
        @Suppress("UNCHECKED_CAST")
        fun <T> resolveType(data: TypedMessage<T>): Class<T>? {
            val clz = data.javaClass
            // Only the first directly declared interface is read: a class that inherits
            // TypedMessage from a superclass declares none, so indexing throws, and a non-generic
            // first interface gives null.
            val type = clz.genericInterfaces[0] as? ParameterizedType
            val typeArguments = type?.actualTypeArguments
            return typeArguments?.get(0)?.let {
                TypeUtil.getRawType(it)
            } as? Class<T>
        }
    }
}
