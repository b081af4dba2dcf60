/*
 * Function object that unregisters its fixed window attach listener through the isAlive-guarded
 * remove extension.
 */
package com.lanlatix.frame.ext

import android.view.ViewTreeObserver

class RemoveWindowAttachListenerAction(
    private val listener: ViewWindowAttachListener
): (ViewTreeObserver)->Unit {

    override fun invoke(it: ViewTreeObserver) {
        it.removeWindowAttachListener(listener)
    }
}
