/*
 * Converts a child's on-screen visible rectangle into coordinates relative to the parent's visible
 * rectangle.
 */
package app.guide

import android.graphics.Rect
import android.view.View
import app.log.Logger2

object ViewUtils {

    /**
     * 获取child相对于parent的Rect
     */
    fun getRelativeRect(parent: View, child: View?): Rect {
        val rect = Rect()
        // A null child only logs a warning and yields an empty Rect at 0,0.
        if (child == null) {
            Logger2.w("ViewUtils", "child == null!")
        } else {
            val childRect = Rect()
            child.getGlobalVisibleRect(childRect)
            val parentRect = Rect()
            parent.getGlobalVisibleRect(parentRect)
            // Example: parent visible at (0,200) and child at (50,300)-(150,400) give
            // (50,100,150,200). A clipped child yields its clipped rectangle.
            rect.left = childRect.left - parentRect.left
            rect.top = childRect.top - parentRect.top
            rect.right = childRect.right - parentRect.left
            rect.bottom = childRect.bottom - parentRect.top
        }
        return rect
    }
}
