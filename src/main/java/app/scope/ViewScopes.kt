/*
 * Gives each View a lazily created coroutine scope cached in its tag under viewScopeKey. The first
 * call builds a UI-dispatcher scope and a detach listener that removes itself, clears the tag and
 * cancels the scope, so a call after reattaching builds a new one.
 */
package app.scope

import android.util.Log
import android.view.View
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

val viewScopeKey = R.id.view_scope

fun View.getViewScope(): CoroutineScope {
    getTag(viewScopeKey)?.let { value ->
        if (value is CoroutineScope) {
            // fast path
            return value
        }
        // the tag under this key holds something other than a scope
        Log.e(
            "ViewScope",
            "check why the value of KEY_VIEW_SCOPE is ${value.javaClass.name}"
        )
    }

    // SupervisorJob keeps one failing child coroutine from cancelling its siblings.
    val scope = CloseableScope(SupervisorJob() + Dispatcher.UI)
    setTag(viewScopeKey, scope)

    // Cleanup relies only on a detach event, which an unattached view may never send.
    if (!isAttachedToWindow) {
        Log.w(
            "ViewScope",
            "Creating a CoroutineScope before ${javaClass.name} attaches to a window. " +
                    "Coroutine jobs won't be canceled if the view has never been attached to a window."
        )
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {}

        override fun onViewDetachedFromWindow(view: View) {
            this@getViewScope.removeOnAttachStateChangeListener(this)
            // cleanup on detach, it allows us to lazily construct it back on next attach
            this@getViewScope.setTag(viewScopeKey, null)
            scope.close()
        }
    })
    return scope
}
