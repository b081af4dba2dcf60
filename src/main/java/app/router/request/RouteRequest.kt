/*
 * Builds a navigation request from a path, an optional Context and FragmentManager, and an Intent.
 * Chained setters fill that Intent's extras and flags, each returning the same request. navigate
 * hands the request to Router.dispatch. toIntent resolves the path's registered class onto the
 * intent without starting anything.
 */
package app.router.request

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.router.Router
import java.io.Serializable
import java.util.ArrayList

class RouteRequest(
    var context: Context? = null,
    val path: String = "",
    val fragmentManager: FragmentManager? = null
) {
    /**
     * Created once per request; every setter writes into this same Intent, and the route handlers
     * read it back as request.intent.
     */
    val intent: Intent = Intent()

    fun putParcelableExtra(key: String?, parcelable: Parcelable?): RouteRequest {
        intent.putExtra(key, parcelable)
        return this
    }

    /**
     * Adds flags to those already set, unlike setFlags, which replaces them.
     */
    fun addFlags(flags: Int): RouteRequest {
        intent.addFlags(flags)
        return this
    }

    /**
     * Returns null when there is no context or no class is registered for the path; otherwise it
     * returns the request's own intent, now aimed at that class.
     */
    fun toIntent(): Intent? {
        val ctx = context ?: return null
        var target: Class<*>? = Router.getRouteClass(path)
        if (target == null) return null
        intent.setClass(ctx, target)
        return intent
    }

    fun putIntExtra(key: String?, value: Int): RouteRequest {
        intent.putExtra(key, value)
        return this
    }

    fun putLongExtra(key: String?, value: Long): RouteRequest {
        intent.putExtra(key, value)
        return this
    }

    fun putSerializableExtra(key: String?, serializable: Serializable?): RouteRequest {
        intent.putExtra(key, serializable)
        return this
    }

    fun putStringExtra(key: String?, value: String?): RouteRequest {
        intent.putExtra(key, value)
        return this
    }

    fun putBooleanExtra(key: String?, value: Boolean): RouteRequest {
        intent.putExtra(key, value)
        return this
    }

    fun putExtras(extras: Bundle): RouteRequest {
        intent.putExtras(extras)
        return this
    }

    fun putIntentExtras(src: Intent): RouteRequest {
        intent.putExtras(src)
        return this
    }

    fun putParcelableArrayListExtra(key: String?, list: ArrayList<out Parcelable>?): RouteRequest {
        intent.putParcelableArrayListExtra(key, list)
        return this
    }

    fun putStringArrayListExtra(key: String?, list: ArrayList<String>?): RouteRequest {
        intent.putStringArrayListExtra(key, list)
        return this
    }

    /** Puts the value under its own type, as the target's binder reads it. */
    fun putExtra(key: String?, value: Any?): RouteRequest {
        // Branch order decides the stored type: a String matches before Serializable and a Bundle
        // before Parcelable, so putExtra(k, "a") stores a string extra, not a Serializable one.
        when (value) {
            // A null value deletes any extra already stored under the key instead of storing null.
            null -> intent.removeExtra(key)
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("extra $key: ${value.javaClass} is neither Parcelable nor Serializable")
        }
        return this
    }


    /**
     * Overwrites every flag, including any added earlier through addFlags.
     */
    fun setFlags(flags: Int): RouteRequest {
        intent.flags = flags
        return this
    }


    /**
     * Hands this request to Router.dispatch, so extras and flags must be set before calling it.
     */
    fun navigate() {
        Router.dispatch(this)
    }
}
