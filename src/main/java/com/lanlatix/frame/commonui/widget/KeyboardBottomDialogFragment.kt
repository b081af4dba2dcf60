package com.lanlatix.frame.commonui.widget

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes

/**
 * A bottom dialog with a text input: the window resizes above the soft keyboard, which opens with the dialog, and
 * onKeyboardChange tells when the keyboard shows or hides and how tall it is.
 */
open class KeyboardBottomDialogFragment : BottomDialogFragment {
    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    private var keyboardShowing = false
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    open fun onKeyboardChange(isShowing: Boolean, height: Int) {}

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val decor = dialog?.window?.decorView ?: return@OnGlobalLayoutListener
            val visible = Rect()
            decor.getWindowVisibleDisplayFrame(visible)
            val screenHeight = decor.rootView.height
            val keyboardHeight = screenHeight - visible.bottom
            // A covered part of more than a quarter of the screen is the keyboard, not a navigation bar.
            val showing = keyboardHeight > screenHeight / 4
            if (showing != keyboardShowing) {
                keyboardShowing = showing
                onKeyboardChange(showing, if (showing) keyboardHeight else 0)
            }
        }
        layoutListener = listener
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onDestroyView() {
        layoutListener?.let { view?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        super.onDestroyView()
    }
}
