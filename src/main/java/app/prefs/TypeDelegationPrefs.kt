/*
 * Lets subclasses declare preference-backed properties as delegates that read and write through
 * whatever SharedPreferences prefsProvider returns at each access. PrefKey picks the typed getter
 * from the default value's runtime type and the typed put from the assigned value's type;
 * UserPrefKey appends the current user id to the key on every access.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.reflect.KProperty

abstract class TypeDelegationPrefs(
    val prefsProvider: () -> SharedPreferences,
    val userIdProvider: (() -> String)? = null,
) {

    @Suppress("UNCHECKED_CAST")
    open inner class PrefKey<T : Any>(open val key: String, val defaultValue: T) {
        /**
         * A default of an unsupported type throws IllegalStateException on each read.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return prefsProvider.invoke().run {
                when (defaultValue) {
                    is String -> getString(key, defaultValue) as T
                    is Int -> getInt(key, defaultValue) as T
                    is Long -> getLong(key, defaultValue) as T
                    is Boolean -> getBoolean(key, defaultValue) as T
                    is Float -> getFloat(key, defaultValue) as T
                    is Set<*> -> getStringSet(key, defaultValue as Set<String>) as T
                    else -> error("not support type ${defaultValue.javaClass}")
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            prefsProvider.invoke().edit().apply {
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Float -> putFloat(key, value)
                    is Set<*> -> putStringSet(key, value as Set<String>)
                    else -> error("not support type ${defaultValue.javaClass}")
                }
                // Resolves to the editor's own apply(), since the scope function needs a block
                // argument; it saves the put made just above.
                apply()
            }
        }
    }

    /**
     * {@link userIdProvider} 必须在实现类中被实现
     */
    inner class UserPrefKey<T : Any>(private val baseKey: String, defaultValue: T) :
        PrefKey<T>(baseKey, defaultValue) {
        /**
         * Recomputed on each access, so baseKey "theme" with user id "42" uses "theme42", and a
         * changed user id reaches a different stored value. A null userIdProvider throws
         * IllegalArgumentException at property access, not at construction.
         */
        override val key: String
            get() = baseKey + requireNotNull(userIdProvider) { "[PrefUserKey] should use after [TypeDelegationPrefs.userId] imps" }.invoke()
    }
}
