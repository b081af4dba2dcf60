/*
 * Builds dynamic proxies for service interfaces. Each interface method call becomes an Invoker,
 * created by ServiceMethod.Factory from this instance's call and converter factories. Each Method
 * gets one Invoker, cached in a concurrent map that all proxies from the same instance share.
 * Builder fills in EmptySocketCall and NullResponseConverter factories when none were set.
 */
package app.network.retrofit

import app.network.converter.NullResponseConverter
import app.network.converter.ResponseConverter
import app.network.retrofit2.Invoker
import app.network.retrofit2.ServiceMethod
import app.network.socket.EmptySocketCall
import app.network.socket.SocketCall
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * Creates proxy implementations of socket service interfaces.
 */
class Retrofit constructor(private val callFactory: SocketCall.SocketCallFactory, private val converterFactory: ResponseConverter.ConverterFactory) {

    /**
     * Keyed by the reflective Method, so the same interface method reached through different
     * proxies of this instance reuses one Invoker.
     */
    private val serviceMethodCache = ConcurrentHashMap<Method, Invoker<*>>()

    fun <T> create(service: Class<T>): T {
        return Proxy.newProxyInstance(
            service.classLoader,
            arrayOf<Class<*>>(service),
            object : InvocationHandler {
                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
                    // If the method is a method from Object then defer to normal invocation.
                    if (method.declaringClass == Any::class.java) {
                        // Object methods such as toString, equals and hashCode run on this handler
                        // object, not on the proxy.
                        return method.invoke(this, *(args ?: emptyArray<Any>()))
                    }
                    val invoker = loadServiceMethod<Any>(method)
                    // A no-argument method arrives with args null, so an empty array is passed
                    // instead.
                    return invoker.invoke(args ?: emptyArray<Any>())
                }
            }
        ) as T
    }

    private fun <T> loadServiceMethod(method: Method): Invoker<T> {
        var result: Invoker<*>? = serviceMethodCache[method]
        // Lock-free fast path, since ConcurrentHashMap reads are thread-safe.
        if (result != null) return result as Invoker<T>
        synchronized(serviceMethodCache) {
            // Checked again under the lock so that two threads missing the cache at once build
            // only one Invoker for the method.
            result = serviceMethodCache[method]
            if (result == null) {
                result = ServiceMethod.Factory.create<Any?, Any?>(callFactory, converterFactory, method)
                serviceMethodCache[method] = result as Invoker<*>
            }
        }
        return result as Invoker<T>
    }


    class Builder {

        private var callFactory: SocketCall.SocketCallFactory? = null
        private var converterFactory: ResponseConverter.ConverterFactory? = null

        fun build(): Retrofit {
            // Defaults are applied only here, so the setters may be called in any order, or not at
            // all, before build.
            val callFactory = this.callFactory ?: EmptySocketCall.EmptySocketCallFactory()
            val converterFactory = this.converterFactory ?: NullResponseConverter.NullConverterFactory()
            return Retrofit(callFactory, converterFactory)
        }

        fun setCallFactory(callFactory: SocketCall.SocketCallFactory): Builder {
            this@Builder.callFactory = callFactory
            return this
        }

        fun setConverterFactory(converterFactory: ResponseConverter.ConverterFactory) : Builder {
            this.converterFactory = converterFactory
            return this
        }
    }
}
