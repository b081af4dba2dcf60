/*
 * Ties add and remove callbacks for ViewTreeObserver listeners to a view's lifetime. bind runs the
 * add callback and starts watching attach state. Detaching from the window, or calling dispose,
 * runs the remove callback and stops the watching. The observer is read again on attach because a
 * view's ViewTreeObserver can be replaced.
 */
package com.lanlatix.frame.ext

import android.view.View
import android.view.ViewTreeObserver

class ViewTreeObserverBinder(private val view: View) : View.OnAttachStateChangeListener {
    private var viewTreeObserver: ViewTreeObserver? = null
    private var removeListener: ((ViewTreeObserver) -> Unit)? = null
    private var addListener: ((ViewTreeObserver) -> Unit)? = null

    fun bind(
        addViewTreeListener: ViewTreeObserver.() -> Unit,
        removeViewTreeListener: ViewTreeObserver.() -> Unit,
    ) {
        removeListener = removeViewTreeListener
        addListener = addViewTreeListener
        viewTreeObserver = view.viewTreeObserver
        addViewTreeListener.invoke(getObserver())
        view.addOnAttachStateChangeListener(this)
    }

    // The cached observer may have died; fall back to the view's current one.
    private fun getObserver(): ViewTreeObserver {
        // A dead observer throws on listener calls, so the view's current observer is used
        // instead.
        return if (viewTreeObserver?.isAlive == false) {
            view.viewTreeObserver
        } else {
            viewTreeObserver ?: view.viewTreeObserver
        }
    }

    fun dispose() {
        detach()
    }

    private fun detach() {
        removeListener?.invoke(getObserver())
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        viewTreeObserver = view.viewTreeObserver
    }

    override fun onViewDetachedFromWindow(v: View) {
        detach()
    }
}
