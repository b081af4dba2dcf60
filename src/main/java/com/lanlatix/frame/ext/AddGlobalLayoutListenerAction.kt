/*
 * Function object that hands its fixed global layout listener to the isAlive-guarded add
 * extension.
 */
package com.lanlatix.frame.ext

import android.view.ViewTreeObserver

class AddGlobalLayoutListenerAction(
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
): (ViewTreeObserver)->Unit {

    override fun invoke(it: ViewTreeObserver) {
        it.addGlobalLayoutListener(listener)
    }
}
