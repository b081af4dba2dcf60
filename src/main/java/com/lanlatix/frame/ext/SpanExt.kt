/*
 * Applies spans only when the range lies within the text, and silently ignores reversed or
 * out-of-range ranges.
 */
package com.lanlatix.frame.ext

import android.text.Spannable
import android.text.SpannableStringBuilder

fun SpannableStringBuilder.setSpanOnText(what: Any, targetStr: String) {
    // Only the first occurrence of targetStr receives the span.
    val start = indexOf(targetStr)
    if (start != -1) {
        // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join the span, while text
        // inserted at its end does not.
        setBuilderSpanSafe(what, start, start + targetStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

fun Spannable.setSpanSafe(what: Any, start: Int, end: Int, flags: Int) {
    if (end < start) return
    val length = length
    if (start <= length && end <= length && start >= 0 && end >= 0) {
        setSpan(what, start, end, flags)
    }
}

fun SpannableStringBuilder.setBuilderSpanSafe(what: Any, start: Int, end: Int, flags: Int) {
    if (end < start) return
    val length = length
    if (start <= length && end <= length && start >= 0 && end >= 0) {
        setSpan(what, start, end, flags)
    }
}
