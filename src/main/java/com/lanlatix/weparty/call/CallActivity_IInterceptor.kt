/*
 * Gives the router the interceptors for CallActivity: a fixed array holding only
 * EnterCallUriInterceptor, built once per provider and returned as the same instance.
 */
package com.lanlatix.weparty.call

import com.lanlatix.frame.router.InterceptorProvider as IInterceptor
import com.lanlatix.weparty.call.interceptor.EnterCallUriInterceptor
import app.router.chain.Interceptor

class CallActivity_IInterceptor : IInterceptor {
    private val interceptorArray: Array<Interceptor> = arrayOf(
        EnterCallUriInterceptor()
    )

    override fun getInterceptors(): Array<Interceptor> = this.interceptorArray
}
