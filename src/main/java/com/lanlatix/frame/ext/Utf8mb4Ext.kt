package com.lanlatix.frame.ext

/**
 * Drops the characters that cannot be stored as utf8mb4 text: lone surrogate halves (a high surrogate not followed by
 * a low one, or a low one without its high one). Whole surrogate pairs (emoji) are kept.
 */
fun String.filterInvalidUtf8mb4Character(): String {
    val sb = StringBuilder(length)
    var i = 0
    while (i < length) {
        val c = this[i]
        if (Character.isHighSurrogate(c) && i + 1 < length && Character.isLowSurrogate(this[i + 1])) {
            sb.append(c).append(this[i + 1])
            i += 2
            continue
        }
        if (!Character.isSurrogate(c)) sb.append(c)
        i++
    }
    return sb.toString()
}
