/*
 * Creates a DragDelegate for each DragView and installs it as the view's touch delegate. Delegates
 * are kept in a SparseArray keyed by the view's hash code, and detach removes only that entry.
 */
package com.lanlatix.weparty.commonui.drag

import android.util.SparseArray

class DragDelegateManager {
    private val delegates = SparseArray<DragDelegate>()

    fun clear() {
        delegates.clear()
    }

    internal fun attach(v: DragView) {
        val view = v.view
        val delegate = DragDelegate(v)
        view.touchDelegate = delegate
        delegates.put(view.hashCode(), delegate)
    }

    internal fun detach(v: DragView) {
        delegates.remove(v.view.hashCode())
    }
}
