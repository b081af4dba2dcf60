/*
 * Stores the floating icon's x and y position in a private preferences file. Each read goes to
 * SharedPreferences, defaulting to 0, and each write is applied asynchronously.
 */
package com.lanlatix.frame.debug.datasource

import android.content.Context
import com.lanlatix.frame.util.AppUtil

internal object FloatKitPrefs {
    private val prefs = AppUtil.appContext.getSharedPreferences("pref_debug", Context.MODE_PRIVATE)

    var posX: Int
        get() = prefs.getInt("float_icon_pos_x", 0)
        set(value) = prefs.edit().putInt("float_icon_pos_x", value).apply()

    var posY: Int
        get() = prefs.getInt("float_icon_pos_y", 0)
        set(value) = prefs.edit().putInt("float_icon_pos_y", value).apply()
}
