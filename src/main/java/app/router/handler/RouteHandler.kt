/*
 * Base for route handlers: dispatch stores the request's intent, lets the path's binder bind to
 * the handler, checks shouldHandle, then runs the interceptors registered for the path before the
 * subclass's route. One DefaultChain per dispatch carries the current request and a step index,
 * and each interceptor moves on by calling chain.proceed. An interceptor that never calls proceed
 * ends the route there.
 */
package app.router.handler

import android.content.Intent
import app.router.chain.Interceptor
import app.router.request.RouteRequest
import com.lanlatix.frame.router.InterceptorRegistration
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouterBinder

abstract class RouteHandler {
    /**
     * Set by dispatch; reading it before any dispatch throws UninitializedPropertyAccessException.
     */
    lateinit var intent: Intent

    open fun applyInterceptor(binder: RouterBinder?) {
        binder?.bind(this)
    }

    /**
     * Returning false ends dispatch before any interceptor or route runs.
     */
    open fun shouldHandle(request: RouteRequest): Boolean = true

    abstract fun route(request: RouteRequest)

    fun dispatch(request: RouteRequest) {
        intent = request.intent
        applyInterceptor(Router.getBinderByPath(request.path))
        if (!shouldHandle(request)) return
        val registration: InterceptorRegistration? = Router.getInterceptor(request.path)
        val interceptors: Array<Interceptor> = registration?.interceptors ?: emptyArray()
        val chain = DefaultChain(request, this, interceptors)
        // Post-increment passes 0 and leaves the index at 1, so the first chain.proceed reaches
        // interceptor 1; with no interceptors, 0 equals size 0 and route runs at once.
        proceed(interceptors, chain.index++, chain)
    }

    // Runs the interceptor at index, or routes once every interceptor has passed
    fun proceed(interceptors: Array<Interceptor>, index: Int, chain: Interceptor.Chain) {
        if (index < interceptors.size) {
            interceptors[index].intercept(chain)
        } else {
            route(chain.request())
        }
    }

    private class DefaultChain(
        private var request: RouteRequest,
        private val handler: RouteHandler,
        private val interceptors: Array<Interceptor>
    ) : Interceptor.Chain {
        /**
         * Index of the next interceptor to run, shared by dispatch and every proceed call.
         */
        var index: Int = 0

        override fun request(): RouteRequest = request

        override fun proceed(request: RouteRequest) {
            this.request = request
            // With two interceptors, interceptor 0 proceeds with index 1, interceptor 1 with index
            // 2, which equals the size, so route receives the last request passed in.
            continueChain(handler, interceptors, index++, this)
        }

        override fun abort() {
            // stop chain
        }
    }

    companion object {
        fun continueChain(handler: RouteHandler, interceptors: Array<Interceptor>,
                          index: Int, chain: Interceptor.Chain) {
            handler.proceed(interceptors, index, chain)
        }
    }
}
