package com.lanlatix.frame.util

/*
 * The string helpers of StringExtKt.kt under the names their callers use.
 */

/** The number in this string, or 0 when it is null or no number. */
fun String?.toIntSafely(): Int = parseIntOr(0)
