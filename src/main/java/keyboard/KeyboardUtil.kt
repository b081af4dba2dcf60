package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for a field (after a delay in ms) or hides it. */
object KeyboardUtil {
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hide(view: View) = hideKeyboard(view)

    /** Focuses the field and shows the keyboard for it, delayMillis later. */
    @JvmStatic
    @JvmOverloads
    fun showKeyboard(view: View, delayMillis: Long = 0L) {
        view.postDelayed({
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, delayMillis)
    }

    @JvmStatic
    fun showDelayed(view: View, delayMillis: Long) = showKeyboard(view, delayMillis)

    @JvmStatic
    fun showSoftInput(view: View, delayMillis: Long) = showKeyboard(view, delayMillis)
}
