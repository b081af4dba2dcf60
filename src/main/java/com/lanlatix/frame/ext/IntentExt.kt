/*
 * Reads an int extra from an Intent, also accepting a numeric string extra; a non-numeric string
 * gives defaultValue.
 */
package com.lanlatix.frame.ext

import android.content.Intent

fun Intent.getIntExtraSafe(name: String, defaultValue: Int): Int {
    var result = defaultValue
    try {
        result = getIntExtra(name, getStringExtra(name)?.toInt() ?: defaultValue)
    } catch (_: Exception) {
    }
    return result
}
