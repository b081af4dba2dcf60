/*
 * Returns a sublist with its indices clamped to the list bounds instead of throwing.
 */
package com.lanlatix.frame.ext

fun <T> List<T>.subListSafe(fromIndex: Int, toIndex: Int): List<T> {
    if (this.isEmpty()) return emptyList()
    var start: Int
    var end = toIndex
    if (end > size) end = size
    // fromIndex is clamped into 0..end; for example, size 3 with indices 5 and 9 gives end 3,
    // start 3 and an empty list.
    start = when {
        fromIndex < 0 -> 0
        fromIndex > end -> end
        else -> fromIndex
    }
    return this.subList(start, end)
}
