/*
 * Maps integer codes to navigation bar styles, and fromMode returns DARK for any unknown code, so
 * 5 gives DARK.
 */
package com.lanlatix.weparty.webview.constant

enum class NavigationBarMode(val mode: Int) {
    DARK(0),
    LIGHT(1);

    companion object {
        fun fromMode(mode: Int): NavigationBarMode {
            for (value in entries) {
                if (value.mode == mode) {
                    return value
                }
            }
            return DARK
        }
    }
}
