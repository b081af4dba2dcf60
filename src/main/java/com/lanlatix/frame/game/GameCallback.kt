/*
 * Delivers a T result or an integer error code. resolveDataClass reads T from the implementing
 * class's first declared interface, and returns null when that interface has no type arguments.
 */
package com.lanlatix.frame.game

import com.lanlatix.frame.util.toClass
import java.lang.reflect.ParameterizedType

/**
 * 游戏调接口的回调
 */
interface GameCallback<T> {

    companion object {
        fun <T> resolveDataClass(data: GameCallback<T>): Class<T>? {
            val tType = data.javaClass.genericInterfaces[0]
            val actualTypeArguments = (tType as? ParameterizedType)?.actualTypeArguments
            val dataType = actualTypeArguments?.get(0)
            return dataType?.toClass() as? Class<T>
        }
    }

    fun onSuccess(result: T)
    fun onError(errorCode: Int)
}
