/*
 * Runs on the looper it is given and applies the results of a restore from a pool thread to a
 * BaseDragView. SHOW only makes the view visible, while SET_LOCATION first moves and clamps it to
 * arg1 and arg2.
 */
package com.lanlatix.weparty.commonui.drag

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.ui.extensions.setVisible

internal class UiHandler(private val view: BaseDragView, looper: Looper) : Handler(looper) {
    companion object {
        const val SHOW = 1;
        const val SET_LOCATION = 2

    }
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            SHOW -> {
                view.setVisible()
            }
            SET_LOCATION -> {
                val point = Point(msg.arg1, msg.arg2)
                view.fixLocation(point)
                // The view is made visible only after fixLocation, so it first appears at the
                // restored position.
                view.setVisible()
            }
        }
    }
}
