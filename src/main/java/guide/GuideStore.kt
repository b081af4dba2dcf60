/*
 * Remembers which guide keys have been shown, answering from an in-memory map first and falling
 * back to a private SharedPreferences file that markShown writes asynchronously.
 */
package guide

import android.content.Context
import com.lanlatix.frame.util.AppUtil

object GuideStore {

    private val cache = mutableMapOf<String, Boolean>()
    private val prefs = AppUtil.instance.appContext.getSharedPreferences("newbie_guide", Context.MODE_PRIVATE)

    fun isShown(key: String?): Boolean {
        return cache[key] ?: prefs.getBoolean(key, false)
    }

    fun markShown(key: String?) {
        // A null key is neither cached nor stored.
        cache[key ?: return] = true
        prefs.edit().putBoolean(key, true).apply()
    }
}
