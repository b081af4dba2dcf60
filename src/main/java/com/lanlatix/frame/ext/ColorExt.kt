/*
 * Parses a color string into an ARGB int, yielding 0 whenever parsing throws.
 */
package com.lanlatix.frame.ext

import android.graphics.Color

fun parseColorSafe(colorString: String): Int {
    var result = 0
    try {
        result = Color.parseColor(colorString)
    } catch (_: Exception) {
    }
    return result
}
