package uri

import android.content.Intent
import app.router.request.RouteRequest
import com.lanlatix.frame.router.Router

/**
 * A route target that does its work instead of opening a screen (e.g. a deep link that takes a call order):
 * Router.dispatch makes one for the request, fills its fields from the request's intent through its binder
 * (X_IBinder, which reads getIntent()) and calls handle.
 */
abstract class UriHandler {
    private var intent: Intent? = null

    fun getIntent(): Intent? = intent

    abstract fun handle(request: RouteRequest)

    companion object {
        fun dispatch(target: Class<*>, request: RouteRequest) {
            val handler = target.getConstructor().newInstance() as UriHandler
            handler.intent = request.intent
            Router.inject(handler)
            handler.handle(request)
        }
    }
}
