/*
 * Tap hooks the drag delegate calls; true means the tap was consumed.
 */
package com.lanlatix.weparty.commonui.drag

interface DragActionCallback {
    fun onDragTap(): Boolean
    fun onTap(): Boolean
    fun isTapEnabled(): Boolean
}
