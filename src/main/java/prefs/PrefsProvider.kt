/*
 * Lets callers wrap or replace a named SharedPreferences, given its native instance.
 */
package prefs

import android.content.SharedPreferences

interface PrefsProvider {
    fun provide(
        name: String,
        mode: Int,
        nativeProvider: SharedPreferences,
    ): SharedPreferences
}
