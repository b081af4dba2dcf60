/*
 * Receives forwarded touch events; the default implementation ignores them, null included.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.view.MotionEvent

interface TouchDispatchListener {
    fun onTouchDispatchEvent(event: MotionEvent?) {

    }
}
