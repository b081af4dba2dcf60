package com.lanlatix.frame.router

import app.router.chain.Interceptor

/**
 * The interceptors that run before a route opens its target. The provider of class X is the class X_IInterceptor
 * beside it.
 */
interface InterceptorProvider {
    fun getInterceptors(): Array<Interceptor>
}

typealias IInterceptor = InterceptorProvider

class InterceptorRegistration(val interceptors: Array<Interceptor>)
