/*
 * Sends one touch-down and one move to the listener and checks where the view has moved.
 */
package com.lanlatix.weparty.commonui.util

import android.view.MotionEvent
import android.view.View
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The drag listener of the flag-raising effect: a view with long press off follows a purely horizontal drag. */
@RunWith(RobolectricTestRunner::class)
class DragTouchListenerTest {

    @Test
    fun followsAPurelyHorizontalDrag() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val view = View(RuntimeEnvironment.getApplication())
        view.layout(0, 0, 100, 100)
        val listener = DragTouchListener(0L)

        listener.onTouch(view, MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        // The pointer goes 30 px right and 0 down. The view's x goes from 0 to 30 and its y stays
        // 0, and onTouch returns true for the move it handled.
        val moved = listener.onTouch(view, MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_MOVE, 80f, 50f, 0))

        assertEquals(true, moved)
        assertEquals(30f, view.x, 0f)
        assertEquals(0f, view.y, 0f)
    }
}
