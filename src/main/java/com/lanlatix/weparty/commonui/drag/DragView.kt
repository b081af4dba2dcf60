/*
 * A draggable, tappable item exposing its View, area setter and drag end.
 */
package com.lanlatix.weparty.commonui.drag

import android.graphics.Rect
import android.view.View

interface DragView : DragMovable, DragActionCallback {
    val view: View
    fun setAvailableArea(availableArea: Rect)
    fun endDrag()
}
