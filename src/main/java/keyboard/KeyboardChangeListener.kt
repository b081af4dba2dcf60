package keyboard

import android.app.Activity
import ui.keyboard.KeyboardVisibilityWatcher

/**
 * Tells a callback when the soft keyboard of an activity opens or closes, through the activity's
 * KeyboardVisibilityWatcher (which watches its decor view's visible height).
 */
class KeyboardChangeListener(private val activity: Activity) {

    interface KeyboardChangeCallback {
        fun onKeyboardChange(isOpen: Boolean, keyboardHeight: Int)
    }

    private var watcher: KeyboardVisibilityWatcher? = null

    fun register(callback: KeyboardChangeCallback) {
        val current = watcher ?: KeyboardVisibilityWatcher(activity).also { watcher = it }
        current.setKeyboardListener(object : KeyboardVisibilityWatcher.KeyboardChangeListener {
            override fun onKeyboardChange(visible: Boolean, keyboardHeight: Int) {
                callback.onKeyboardChange(visible, keyboardHeight)
            }
        })
    }

    fun unregister() {
        watcher?.setKeyboardListener(null)
        watcher?.unregisterLayoutListener()
        watcher = null
    }

    fun attach(callback: KeyboardChangeCallback) = register(callback)

    fun detach() = unregister()
}
