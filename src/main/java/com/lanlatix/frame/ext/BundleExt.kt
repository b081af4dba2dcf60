/*
 * Reads an int from a Bundle, also accepting an int stored as a numeric string.
 */
package com.lanlatix.frame.ext

import android.os.Bundle

fun Bundle.getIntSafe(name: String, defaultValue: Int): Int {
    var result = defaultValue
    try {
        // A non-numeric string throws in toInt, so defaultValue is returned.
        result = getInt(name, getString(name)?.toInt() ?: defaultValue)
    } catch (_: Exception) {
    }
    return result
}
