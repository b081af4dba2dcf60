package app.util.diagnostics

import java.util.Locale

/**
 * Walks the cause chain of [throwable]; only a chain that leads back to its first cause
 * leaves a throwable to inspect. Returns true if one of the first ten stack frames of that
 * throwable has a method name containing any of [keys], compared in lower case.
 */
fun causeHasMethodMatching(throwable: Throwable, keys: Array<String>): Boolean {
    val normalized = keys.map { it.lowercase(Locale.ROOT) }
    var cause = throwable.cause
    // seen is the first cause. The loop ends at null, which returns false, or back at seen when
    // the chain cycles.
    val seen = cause
    while (cause != null) {
        cause = cause.cause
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
