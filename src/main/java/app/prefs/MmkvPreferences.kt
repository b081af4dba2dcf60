/*
 * Adapts an MMKV store to the SharedPreferences and Editor interfaces, with one object serving as
 * both, so edit() hands back itself. Each typed put appends an "@" type suffix to the caller's key
 * before writing to mmkv, and the matching get rebuilds the same suffixed key, so one base key can
 * hold a separate value for each type. Methods that are not told a type, contains and remove,
 * probe every suffix through findRealKey, and getAll strips the suffixes back off. copyFrom
 * replays another SharedPreferences through the typed puts to move its data into this layout.
 */
package app.prefs

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

/**
 * SharedPreferences backed by MMKV. Every value is stored under its key followed by
 * "@" and the simple name of the value's type.
 */
class MmkvPreferences(val mmkv: MMKV) : SharedPreferences, SharedPreferences.Editor {
    /**
     * Returns the first stored full key among the six typed forms of key, tried in the order
     * String, Long, Float, Int, Boolean, Set, or an empty string when none is in mmkv. If a base
     * key is held under several types, the earlier type in that order wins: with only "volume@Int"
     * stored, the String, Long and Float forms miss and the Int form is returned.
     */
    fun findRealKey(key: String): String {
        val keySuffixString = "@${String::class.java.kotlin.simpleName}"
        // A key that already contains the suffix anywhere, not only at its end, is used unchanged,
        // so a full stored key can be passed back in.
        val realKeyString = if (key.contains(keySuffixString)) {
            key
        } else {
            "${key}${keySuffixString}"
        }

        val keySuffixLong = "@${Long::class.javaObjectType.kotlin.simpleName}"
        val realKeyLong = if (key.contains(keySuffixLong)) {
            key
        } else {
            "${key}${keySuffixLong}"
        }

        val keySuffixFloat = "@${Float::class.javaObjectType.kotlin.simpleName}"
        val realKeyFloat = if (key.contains(keySuffixFloat)) {
            key
        } else {
            "${key}${keySuffixFloat}"
        }

        val keySuffixInt = "@${Int::class.javaObjectType.kotlin.simpleName}"
        val realKeyInt = if (key.contains(keySuffixInt)) {
            key
        } else {
            "${key}${keySuffixInt}"
        }

        val keySuffixBool = "@${Boolean::class.javaObjectType.kotlin.simpleName}"
        val realKeyBool = if (key.contains(keySuffixBool)) {
            key
        } else {
            "${key}${keySuffixBool}"
        }

        val keySuffixStringSet = "@${Set::class.java.kotlin.simpleName}"
        val realKeyStringSet = if (key.contains(keySuffixStringSet)) {
            key
        } else {
            "${key}${keySuffixStringSet}"
        }

        val realKeys = listOf(
            realKeyString, realKeyLong,
            realKeyFloat, realKeyInt,
            realKeyBool, realKeyStringSet
        )
        realKeys.forEach {
            if (mmkv.containsKey(it)) {
                return it
            }
        }
        // An empty result means no typed form exists; contains turns this into false.
        return ""
    }

    /**
     * Writes every entry of preferences into mmkv under suffixed keys, choosing the put method
     * from each value's runtime type. Entries with a null key or value, or a type outside the six
     * handled here, are skipped; neither apply nor commit is called.
     */
    fun copyFrom(preferences: SharedPreferences) {
        val map = preferences.all
        if (map.isNullOrEmpty()) return
        map.forEach { (kStr, value) ->
            if (kStr != null && value != null) {
                when (value) {
                    is Boolean -> {
                        putBoolean(kStr, value)
                    }

                    is Int -> {
                        putInt(kStr, value)
                    }

                    is Long -> {
                        putLong(kStr, value)
                    }

                    is Float -> {
                        putFloat(kStr, value)
                    }

                    is String -> {
                        putString(kStr, value)
                    }

                    is Set<*> -> {
                        // The cast is unchecked, so the set's elements are taken to be strings, as
                        // SharedPreferences stores them.
                        putStringSet(kStr, value as MutableSet<String>)
                    }

                    else -> {}
                }
            }
        }
    }

    override fun apply() {
        mmkv.apply()
    }

    /**
     * Removes every entry in mmkv, whatever its suffix, including keys not written through this
     * class.
     */
    override fun clear(): SharedPreferences.Editor {
        mmkv.clear()
        return this
    }

    override fun commit(): Boolean = mmkv.commit()

    /**
     * A null or empty key gives false; otherwise the key counts as present if any of its six typed
     * forms is stored.
     */
    override fun contains(key: String?): Boolean {
        var result = false
        if (!(key.isNullOrEmpty())) {
            val realKey = findRealKey(key)
            if (realKey.isNotEmpty()) {
                result = true
            }
        }
        return result
    }

    override fun edit(): SharedPreferences.Editor {
        return this
    }

    /**
     * Builds a map keyed by base names: each stored key is split at its last "@", the part after
     * it selects the typed mmkv getter, and the part before becomes the map key, so "volume@Int"
     * yields volume mapped to its int. Stored keys without "@" or with an unrecognised suffix are
     * left out, and a base name stored under several types keeps whichever entry allKeys lists
     * last.
     */
    override fun getAll(): MutableMap<String, *> {
        val allKeys = mmkv.allKeys()
        val map = mutableMapOf<String, Any?>()
        allKeys?.forEach {
            if (!it.isNullOrEmpty() && it.contains("@")) {
                // Splitting at the last "@" lets a base key itself contain "@".
                val key = it.substringBeforeLast("@")
                val suffix = it.substringAfterLast("@")
                when (suffix) {
                    String::class.java.kotlin.simpleName -> {
                        map[key] = mmkv.getString(it, null)
                    }

                    // The suffix is taken from the primitive class here but from the boxed class
                    // in the puts; both map to the same Kotlin simple name, so they match.
                    Int::class.javaPrimitiveType!!.kotlin.simpleName -> {
                        map[key] = mmkv.getInt(it, 0)
                    }

                    Long::class.javaPrimitiveType!!.kotlin.simpleName -> {
                        map[key] = mmkv.getLong(it, 0L)
                    }

                    Float::class.javaPrimitiveType!!.kotlin.simpleName -> {
                        map[key] = mmkv.getFloat(it, 0f)
                    }

                    Boolean::class.javaPrimitiveType!!.kotlin.simpleName -> {
                        map[key] = mmkv.getBoolean(it, false)
                    }

                    Set::class.java.kotlin.simpleName -> {
                        map[key] = mmkv.getStringSet(it, null)
                    }
                }
            }
        }
        return map
    }

    /**
     * Reads only the Boolean-suffixed entry, so a value stored for the same base key under another
     * type is not seen and defValue is returned. A null or empty key returns false without
     * consulting defValue.
     */
    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        var result = false
        if (!(key.isNullOrEmpty())) {
            var typeKey = "@${Boolean::class.javaObjectType.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            result = mmkv.getBoolean(typeKey, defValue)
        }
        return result
    }

    /**
     * Same lookup as getBoolean with the Float suffix; a null or empty key yields 0f.
     */
    override fun getFloat(key: String?, defValue: Float): Float {
        var result = 0f
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Float::class.javaObjectType.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            result = mmkv.getFloat(typeKey, defValue)
        }
        return result
    }

    override fun getInt(key: String?, defValue: Int): Int {
        var result = 0
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Int::class.javaObjectType.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            result = mmkv.getInt(typeKey, defValue)
        }
        return result
    }

    override fun getLong(key: String?, defValue: Long): Long {
        var result = 0L
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Long::class.javaObjectType.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            result = mmkv.getLong(typeKey, defValue)
        }
        return result
    }

    /**
     * Same lookup as getBoolean with the String suffix; a null or empty key yields null regardless
     * of defValue.
     */
    override fun getString(key: String?, defValue: String?): String? {
        var result: String? = null
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${String::class.java.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            result = mmkv.getString(typeKey, defValue)
        }
        return result
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        var result: MutableSet<String>? = null
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Set::class.java.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            result = mmkv.getStringSet(typeKey, defValues)
        }
        return result
    }

    /**
     * Writes straight to mmkv under the Boolean-suffixed key and returns this object for chaining;
     * a null or empty key writes nothing.
     */
    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        val editor = this
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Boolean::class.javaObjectType.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            mmkv.putBoolean(typeKey, value)
        }
        return editor
    }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        val editor = this
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Float::class.javaObjectType.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            mmkv.putFloat(typeKey, value)
        }
        return editor
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        val editor = this
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Int::class.javaObjectType.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            mmkv.putInt(typeKey, value)
        }
        return editor
    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        val editor = this
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Long::class.javaObjectType.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            mmkv.putLong(typeKey, value)
        }
        return editor
    }

    /**
     * Same suffixing and empty-key rule as putBoolean, with the String suffix.
     */
    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        val editor = this
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${String::class.java.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            mmkv.putString(typeKey, value)
        }
        return editor
    }

    override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor {
        val editor = this
        if (!key.isNullOrEmpty()) {
            var typeKey = "@${Set::class.java.kotlin.simpleName}"
            typeKey = if (key.contains(typeKey)) {
                key
            } else {
                "${key}${typeKey}"
            }
            mmkv.putStringSet(typeKey, values)
        }
        return editor
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mmkv.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Removes only the first typed form findRealKey finds, in its String-first order, so a base
     * key stored under two types needs two calls.
     */
    override fun remove(key: String?): SharedPreferences.Editor {
        val editor = this
        if (!key.isNullOrEmpty()) {
            val realKey = findRealKey(key)
            mmkv.remove(realKey)
        }
        return editor
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mmkv.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
