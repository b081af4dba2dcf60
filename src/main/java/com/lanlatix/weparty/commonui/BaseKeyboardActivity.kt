/*
 * Hides the soft keyboard and clears EditText focus when the user taps outside the field that was
 * focused. Each ACTION_DOWN is copied and checked a short delay later, after the touch has had a
 * chance to move focus. The check compares the touch point with the window bounds of the old and
 * new focused views.
 */
package com.lanlatix.weparty.commonui

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lanlatix.frame.util.hideSoftInput
import com.lanlatix.frame.util.uiThreadHandler
import kotlin.jvm.internal.Ref

open class BaseKeyboardActivity : BaseActivity() {

    var lastEditText: EditText? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!isFinishing && ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // Focus is captured before the touch is dispatched, so this names the view focused
                // before this tap.
                val preView = this.currentFocus

                val viewLater: Ref.ObjectRef<View> = Ref.ObjectRef()
                // A copy is checked because the original event can be reused once dispatch ends;
                // the finally block recycles the copy even if the check throws.
                val evCopy = MotionEvent.obtain(ev)
                uiThreadHandler.postDelayed({
                    try {
                        hideKeyboardOnTouch(viewLater, this, evCopy, preView)
                    } finally {
                        evCopy.recycle()
                    }
                }, 100)
            }
        }
        // The delayed check never consumes the touch; dispatch always continues normally.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Also records v as lastEditText. Only an EditText can count as outside, so null or any other
     * view gives false. The bounds are strict: with left 100 and width 200, a touch at x 300
     * counts as outside.
     */
    fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        var isOutside = false
        if (v != null && v is EditText) {
            val v1 = v as EditText
            lastEditText = v1

            val l = intArrayOf(0, 0)

            v1.getLocationInWindow(l)

            val left = l[0]
            val top = l[1]

            val bottom  = top + v1.height
            val right  = left + v1.width

            isOutside = !((event.x > left && event.x < right) && (event.y > top && event.y < bottom))
        }

        return isOutside

    }

    companion object {
        private fun hideKeyboardOnTouch(
            viewLater: Ref.ObjectRef<View>,
            activity: BaseKeyboardActivity,
            ev: MotionEvent,
            preView: View?
        ) {
            activity.run {
                val v = currentFocus
                viewLater.element = v
                // Keeps the keyboard up when the tap landed inside the EditText that now has
                // focus.
                if (v != null && v is EditText) {
                    if (!isTouchOutsideEditText(v, ev)) return
                }

                // This check sets lastEditText to preView, which must be an EditText for it to
                // return true, so the field cleared below is the one focused before the tap.
                if (isTouchOutsideEditText(preView, ev)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    preView?.let {
                        hideSoftInput(it)
                    }
                    lastEditText?.let {
                        if (it != null) {
                            it.clearFocus()
                        }
                    }
                }
            }
        }
    }
}
