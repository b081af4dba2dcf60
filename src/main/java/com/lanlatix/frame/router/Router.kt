package com.lanlatix.frame.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.callback.NamePair
import app.router.handler.ActivityRouteHandler
import app.router.handler.DialogFragmentHandler
import app.router.request.RouteRequest
import uri.UriHandler

/**
 * Opens screens by path. Route tables map each path to its class; a request carries the extras and opens an
 * Activity or shows a dialog; the target's X_IBinder fills its fields from those extras (inject), and its
 * X_IInterceptor runs before it opens. A full deep link (scheme://host/path?query) gives its query as string extras.
 */
object Router {
    private const val TAG = "Router"

    private val routes = HashMap<String, Class<*>>()
    private val binders = HashMap<Class<*>, Binder?>()

    /** The deep link's scheme (first) and host (second). */
    private var config: NamePair? = null

    fun setConfig(config: NamePair) {
        this.config = config
    }

    fun register(table: RouteTable) {
        synchronized(routes) { routes.putAll(table.routes) }
    }

    /** "scheme://host" of the app's deep links followed by the path. */
    fun addSchemeAndHost(path: String): String {
        val c = config ?: return path
        return "${c.first}://${c.second}$path"
    }

    /** The path part of a route or deep link, without scheme, host and query. */
    private fun toRoutePath(link: String): String {
        if (!link.contains("://")) return link.substringBefore('?')
        return Uri.parse(link).path ?: ""
    }

    fun getRouteClass(path: String): Class<*>? = synchronized(routes) { routes[toRoutePath(path)] }

    // ---- requests: open a screen with extras ----

    fun build(context: Context, path: String): RouteRequest {
        val request = RouteRequest(context, toRoutePath(path), (context as? FragmentActivity)?.supportFragmentManager)
        if (path.contains("://")) {
            val uri = Uri.parse(path)
            request.intent.data = uri
            for (name in uri.queryParameterNames) {
                request.putStringExtra(name, uri.getQueryParameter(name))
            }
        }
        return request
    }

    /** Opens the request's target: an Activity is started, a dialog is shown in the request's FragmentManager. */
    fun dispatch(request: RouteRequest) {
        val target = getRouteClass(request.path)
        when {
            target == null -> Log.w(TAG, "no route for ${request.path}")
            Activity::class.java.isAssignableFrom(target) -> ActivityRouteHandler().dispatch(request)
            DialogFragment::class.java.isAssignableFrom(target) -> DialogFragmentHandler().dispatch(request)
            UriHandler::class.java.isAssignableFrom(target) -> UriHandler.dispatch(target, request)
            else -> Log.w(TAG, "${request.path} is no Activity or dialog: $target")
        }
    }

    // ---- fragments and dialogs made by path ----

    /** A new instance of the path's class (a Fragment or dialog), or null when no route or no public no-arg ctor. */
    fun getFragment(path: String): Any? {
        val target = getRouteClass(path) ?: return null
        return try {
            target.getConstructor().newInstance()
        } catch (e: Exception) {
            Log.e(TAG, "create $path ($target) failed", e)
            null
        }
    }

    // ---- binding extras into a screen ----

    private fun findBinder(cls: Class<*>): Binder? = synchronized(binders) {
        binders.getOrPut(cls) {
            try {
                Class.forName(cls.name + "_IBinder").getConstructor().newInstance() as Binder
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }

    /** The binder of the path's class, or null. */
    fun getBinderByPath(path: String): Binder? = getRouteClass(path)?.let { findBinder(it) }

    /** The interceptors registered for the path's class (its X_IInterceptor), or null. */
    fun getInterceptor(path: String): InterceptorRegistration? {
        val target = getRouteClass(path) ?: return null
        val provider = try {
            Class.forName(target.name + "_IInterceptor").getConstructor().newInstance() as InterceptorProvider
        } catch (e: ClassNotFoundException) {
            return null
        }
        return InterceptorRegistration(provider.getInterceptors())
    }

    /**
     * Fills the target's fields from its intent or arguments through the binder of its class (or of the nearest
     * superclass that has one). Nothing happens when there is none.
     */
    fun inject(target: Any) {
        var cls: Class<*>? = target.javaClass
        while (cls != null && cls != Any::class.java) {
            val binder = findBinder(cls)
            if (binder != null) {
                binder.bind(target)
                return
            }
            cls = cls.superclass
        }
    }

    /** The Router keeps nothing of a target after binding it, so there is nothing to drop when it goes. */
    fun release(target: Any) {}
}
