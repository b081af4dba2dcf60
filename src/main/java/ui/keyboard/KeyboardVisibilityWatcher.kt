/*
 * Detects the soft keyboard being shown or hidden by comparing the decor view's visible frame
 * height on each global layout pass. The constructor registers the watcher at once. Call
 * unregisterLayoutListener when done, and call setKeyboardListener to receive changes.
 */
package ui.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 键盘监听器
 *
 */
class KeyboardVisibilityWatcher(contextObj: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private var listener: KeyboardChangeListener? = null
    private val rootView: View = findDecorView(contextObj)

    private var lastHeight = 0

    init {
        registerLayoutListener()
    }

    private fun registerLayoutListener() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun unregisterLayoutListener() {
        rootView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    private fun findDecorView(activity: Activity): View {
        return activity.window.decorView
    }

    fun setKeyboardListener(keyboardListener: KeyboardChangeListener?) {
        this.listener = keyboardListener
    }

    override fun onGlobalLayout() {
        val rect = Rect()

        // 获取当前视图窗口内的可视区域
        rootView.getWindowVisibleDisplayFrame(rect)

        val height = rect.height()
        // The first pass only records a baseline, with 0 meaning no baseline yet.
        if (lastHeight == 0) {
            lastHeight = height
            return
        }
        if (lastHeight == height) {
            return
        }

        // A drop of more than 200px counts as the keyboard showing: 2000 falling to 1200 reports
        // true with 800. Changes of 200 or less are ignored and leave the baseline unchanged.
        if (lastHeight - height > 200) {
            listener?.onKeyboardChange(true, lastHeight - height)
            lastHeight = height
            return
        }

        // A rise of more than 200px counts as the keyboard hiding and reports the size of the gap.
        if (height - lastHeight > 200) {
            listener?.onKeyboardChange(false, height - lastHeight)
            lastHeight = height
            return
        }
    }

    companion object

    interface KeyboardChangeListener {
        fun onKeyboardChange(visible: Boolean, keyboardHeight: Int)
    }
}
