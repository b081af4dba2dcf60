/*
 * Holds one app-wide object in a var field, which can be replaced at runtime.
 */
package com.opensource.svgaplayer

internal object LockHolder {
    var LOCK = Any()
}
