/*
 * Drives dragging of a SlideLayout's first child: capture stores its bounds, vertical moves keep
 * top at zero or more, and release settles it back to the stored spot or down to the stored
 * bottom, then notifies the layout's callback.
 */
package com.lanlatix.weparty.commonui.widget

import Oooo0o0.Oooo0_2
import android.view.View

class DragCallback constructor (
    private val slideLayout: SlideLayout
) : Oooo0_2.OooO0OO_2() {

    var top: Int = 0
    var left: Int = 0
    var height: Int = 0
    var bottom: Int = 0

    override fun OooO(capturedChild: View, activePointerId: Int) {
        this.top = capturedChild.top
        this.left = capturedChild.left
        this.bottom = capturedChild.bottom
        this.height = capturedChild.height
    }

    override fun OooOOO0(child: View, pointerId: Int): Boolean {
        return child == slideLayout.getChildAt(0)
    }

    override fun OooO0O0(child: View, top: Int, dy: Int): Int {
        return top.coerceAtLeast(0)
    }

    override fun OooO0o0(child: View): Int {
        return child.height
    }

    override fun OooOO0o(releasedChild: View, xvel: Float, yvel: Float) {
        // A short drag snaps back; a longer one slides the child out
        if ((releasedChild.top - top) < 10) {
            slideLayout.dragHelper.Oooo(left, top)
            slideLayout.invalidate()
        } else {
            slideLayout.dragHelper.Oooo(left, bottom)
            slideLayout.invalidate()
            slideLayout.callback?.onSlideOut()
        }
    }

}
