package viewutil

import android.graphics.Typeface
import android.widget.TextView

/**
 * Clears what a look set on a label before the next look is applied: no background, normal
 * typeface, no compound drawables.
 */
fun TextView.resetStyle() {
    background = null
    typeface = Typeface.DEFAULT
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}
