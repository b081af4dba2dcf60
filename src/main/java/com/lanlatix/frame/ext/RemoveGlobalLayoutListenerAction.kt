/*
 * Function object that unregisters its fixed global layout listener through the isAlive-guarded
 * remove extension.
 */
package com.lanlatix.frame.ext

import android.view.ViewTreeObserver

class RemoveGlobalLayoutListenerAction(
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
): (ViewTreeObserver)->Unit {

    override fun invoke(it: ViewTreeObserver) {
        it.removeGlobalLayoutListener(listener)
    }
}
