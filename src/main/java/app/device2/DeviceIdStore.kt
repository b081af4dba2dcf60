/*
 * Stores device ids in a private SharedPreferences file opened once from the app context, where
 * the new id is both read and written and the legacy id is only written.
 */
package app.device2

import android.content.Context
import android.content.SharedPreferences

import com.lanlatix.frame.util.AppUtil

object DeviceIdStore {

    @JvmField
    val prefs: SharedPreferences = AppUtil.getAppContext().run {
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun getDevIdNew(): String {
        // Yields an empty string when no new id has been stored.
        return prefs.getString(KEY_DEV_ID_NEW, "").orEmpty()
    }

    fun setDevIdNew(value: String) {
        prefs.edit().apply {
            putString(KEY_DEV_ID_NEW, value)
            apply()
        }
    }

    fun setLegacyDevId(value: String) {
        prefs.edit().apply {
            putString(KEY_DEV_ID, value)
            apply()
        }
    }

    private const val PREF_NAME = "pref_dev_id"
    private const val KEY_DEV_ID = "key_dev_id"
    private const val KEY_DEV_ID_NEW = "key_dev_id_new"
}
