package com.lanlatix.frame.game

import com.lanlatix.frame.util.TypeUtil
import java.lang.reflect.ParameterizedType

interface LoadCallback<T> {

    fun onError(code: Int)

    fun onSuccess(data: T)

    companion object {
        // Resolves the type argument given to the first generic interface of the callback's class.
        @Suppress("UNCHECKED_CAST")
        fun <T> getCallbackClass(data: LoadCallback<T>): Class<T>? {
            // This needs LoadCallback to be the first interface declared directly on the class. It
            // returns null if that interface has no type argument.
            val type = data.javaClass.genericInterfaces[0]
            return ((type as? ParameterizedType)?.actualTypeArguments?.get(0)?.let {
                TypeUtil.getRawType(it)
            } as? Class<T>)
        }
    }
}
