/*
 * Function object that registers its fixed no-op window attach listener on any observer passed in.
 */
package com.lanlatix.frame.ext

import android.view.ViewTreeObserver

class AddWindowAttachListenerAction(
    private val listener: ViewWindowAttachListener
): (ViewTreeObserver)->Unit {

    override fun invoke(it: ViewTreeObserver) {
        it.addWindowAttachListener(listener)
    }
}
