package app.util.diagnostics

import java.util.Locale

/**
 * Walks the cause chain of [throwable] to its root cause, the last one before null (or the first
 * cause again when the chain cycles). Returns true if one of the first ten stack frames of that
 * throwable has a method name containing any of [keys], compared in lower case.
 */
fun causeHasMethodMatching(throwable: Throwable, keys: Array<String>): Boolean {
    val normalized = keys.map { it.lowercase(Locale.ROOT) }
    var cause = throwable.cause
    // seen is the first cause. The loop stops at the last cause before null, or back at seen when
    // the chain cycles; a throwable with no cause returns false.
    val seen = cause
    while (cause != null) {
        cause = cause.cause ?: break
        if (cause === seen) {
            break
        }
    }
    if (cause == null) {
        return false
    }
    val stack = cause.stackTrace
    if (stack.isNotEmpty()) {
        // At most ten frames are checked. An empty stack trace gives false.
        for (i in 0 until minOf(stack.size, 10)) {
            val method = stack[i].methodName.lowercase(Locale.ROOT)
            if (normalized.any { method.contains(it, ignoreCase = false) }) {
                return true
            }
        }
    }
    return false
}
