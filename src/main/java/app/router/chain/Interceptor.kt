/*
 * Defines a single-method interceptor that is handed a chain through which it can read, replace
 * and continue, or abort a RouteRequest.
 */
package app.router.chain

import app.router.request.RouteRequest

fun interface Interceptor {
    fun intercept(chain: Chain)

    interface Chain {
        fun request(): RouteRequest
        fun proceed(request: RouteRequest)
        fun abort()
    }
}
