/*
 * Maps an integer mode to a navigation bar style, defaulting to DARK.
 */
package com.lanlatix.frame.webview.constant

enum class NavigationBarMode(val mode: Int) {
    DARK(0),
    LIGHT(1);

    companion object {
        fun fromMode(mode: Int) = values().find { it.mode == mode } ?: DARK
    }
}
