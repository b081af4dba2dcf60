package com.lanlatix.frame.ext

import android.text.SpannableStringBuilder

/** Sets the span only where start..end lies within the text (and is not reversed); otherwise leaves the text as it is. */
fun SpannableStringBuilder.setSafeSpan(what: Any, start: Int, end: Int, flags: Int) {
    if (start < 0 || end > length || start > end) return
    setSpan(what, start, end, flags)
}
