package com.lanlatix.weparty.commonui.drag

import android.graphics.Rect
import android.view.MotionEvent

interface DragMovable {
    val isDragEnabled: Boolean
    /**
     * DragDelegate clamps offsets passed to dragBy so the view stays within this rect.
     */
    val availableArea: Rect

    /**
     * drag the view by offset[offsetX,offsetY].
     * @param offsetX x offset
     * @param offsetY y offset
     * @param event event
     * @return true if dragged
     * */
    fun dragBy(offsetX: Float, offsetY: Float, event: MotionEvent): Boolean
}
