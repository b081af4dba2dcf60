package com.lanlatix.frame.storage.sp

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A set of values kept in one SharedPreferences file, each a delegated property with its key and default (Long,
 * Int, Boolean, Float, String or Set<String>). A UserPreference keeps its value per user: its key ends with the
 * id that userId gives.
 */
open class SharedPrefStore(
    private val prefsProvider: () -> SharedPreferences,
    private val userId: (() -> String)? = null
) {
    val prefs: SharedPreferences
        get() = prefsProvider()

    open inner class PrefProperty<T>(
        val key: String,
        val default: T,
        private val perUser: Boolean = false
    ) : ReadWriteProperty<Any?, T> {

        private fun storeKey(): String = if (perUser) "${key}_${userId?.invoke() ?: ""}" else key

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val p = prefs
            val k = storeKey()
            return when (default) {
                is Long -> p.getLong(k, default)
                is Int -> p.getInt(k, default)
                is Boolean -> p.getBoolean(k, default)
                is Float -> p.getFloat(k, default)
                is Set<*> -> p.getStringSet(k, default as Set<String>)
                else -> p.getString(k, default as String?)
            } as T
        }

        @Suppress("UNCHECKED_CAST")
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = prefs.edit()
            val k = storeKey()
            when (value) {
                null -> editor.remove(k)
                is Long -> editor.putLong(k, value)
                is Int -> editor.putInt(k, value)
                is Boolean -> editor.putBoolean(k, value)
                is Float -> editor.putFloat(k, value)
                is Set<*> -> editor.putStringSet(k, value as Set<String>)
                else -> editor.putString(k, value.toString())
            }
            editor.apply()
        }
    }

    /** A value kept per user. */
    inner class UserPreference<T>(key: String, default: T) : PrefProperty<T>(key, default, true)

    // The names the stores use for a plain value.
    fun <T> Pref(key: String, default: T) = PrefProperty(key, default)
    fun <T> pref(key: String, default: T) = PrefProperty(key, default)
    fun <T> Preference(key: String, default: T) = PrefProperty(key, default)
    fun <T> PrefDelegate(key: String, default: T) = PrefProperty(key, default)
    fun <T> PrefValueProperty(key: String, default: T) = PrefProperty(key, default)
    fun StringDelegate(key: String, default: String) = PrefProperty(key, default)
}
