package com.lanlatix.frame.util

import android.widget.TextView
import androidx.annotation.DrawableRes

/** Puts [drawableRes] left of the text (0 removes it); the other sides are cleared. */
fun TextView.leftDrawable(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

/** Puts [drawableRes] right of the text (0 removes it); the other sides are cleared. */
fun TextView.setRightIcon(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
}
