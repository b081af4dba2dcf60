package drawee

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View

/**
 * An image span in a DraweeTextView's text: the text view hands it to itself while attached (onAttach), so the
 * span's drawable can ask that view to redraw it, and takes it back on detach (onDetach).
 */
open class NumberAdapter(drawable: Drawable) : ImageSpan(drawable) {

    fun onAttach(view: View) {
        drawable.callback = view
    }

    fun onDetach() {
        drawable.callback = null
    }
}
