/*
 * Routes a RouteRequest to an Activity. It looks up the class registered for the request's path,
 * aims the request's own intent at it, and starts it either plainly or for a result.
 * applyInterceptor is overridden to do nothing, so the path's binder is never bound to this
 * handler.
 */
package app.router.handler

import android.app.Activity
import android.content.Intent
import app.router.request.RouteRequest
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouterBinder

class ActivityRouteHandler : RouteHandler() {
    override fun applyInterceptor(binder: RouterBinder?) {
        // The route binder is ignored here
    }

    override fun route(request: RouteRequest) {
        val context = request.context ?: return
        val target: Class<out Any>? = Router.getRouteClass(request.path)
        if (target == null) return
        val intent: Intent = request.intent
        // A request code stored under this extra key selects startActivityForResult; -1, which is
        // also the default when the extra is absent, means a plain start.
        val requestCode: Int = intent.getIntExtra("com.lanlatix.frame.router.request_code", -1)
        intent.setClass(context, target)
        if (requestCode == -1) {
            context.startActivity(intent)
        } else if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
