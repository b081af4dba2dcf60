package com.lanlatix.frame.network

import com.lanlatix.frame.util.toClass
import java.lang.reflect.ParameterizedType

/**
 * A SocketNotify whose data class is the type argument given to it, e.g.
 * `object : PushListener<MicPushData>() { override fun getUri() = "MIC_PUSH" ... }`.
 * needHandle goes to the filter the subclass overrides (isValid, accept, accepts, filter or matches;
 * by default data must be non-null) and handle to its receiver (onNotify, onPush, onReceive or
 * onMessage).
 */
abstract class PushListener<T> : SocketNotify<T> {

    @Suppress("UNCHECKED_CAST")
    override fun getDataClass(): Class<T> {
        var clazz: Class<*> = javaClass
        while (clazz.superclass != PushListener::class.java) {
            clazz = clazz.superclass
        }
        val type = clazz.genericSuperclass as ParameterizedType
        return type.actualTypeArguments[0].toClass() as Class<T>
    }

    override fun needHandle(data: T): Boolean = isValid(data)

    open fun isValid(data: T?): Boolean = accept(data)

    open fun accept(data: T?): Boolean = accepts(data)

    open fun accepts(data: T?): Boolean = filter(data)

    open fun filter(data: T?): Boolean = matches(data)

    open fun matches(data: T?): Boolean = data != null

    override fun handle(data: T) = onNotify(data)

    open fun onNotify(data: T) = onPush(data)

    open fun onPush(data: T) = onReceive(data)

    open fun onReceive(data: T) = onMessage(data)

    open fun onMessage(data: T) {}
}

typealias NotifyListener<T> = PushListener<T>

typealias PushHandler<T> = PushListener<T>

typealias UriListener<T> = PushListener<T>

typealias NetworkListener<T> = PushListener<T>

typealias BroadcastListener<T> = PushListener<T>

typealias MessageListener<T> = PushListener<T>
