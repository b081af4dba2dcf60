// Stand-in for the MMKV library (Tencent's native key-value store), whose JNI library does not load on the JVM that
// runs the program here. Each MMKV id is kept in a SharedPreferences file of the application's base context, so
// MmkvStorage and MmkvPreferences run as written; writes are applied at once, as MMKV's are.
package com.tencent.mmkv

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) : SharedPreferences by prefs, SharedPreferences.Editor {

    fun interface LibLoader {
        fun loadLibrary(libName: String)
    }

    companion object {
        private var context: Context? = null
        private var rootDir: String = ""
        private var handler: MMKVHandler? = null

        /** No native library is needed, so the loader is not called. Returns the root directory. */
        @JvmStatic
        fun initialize(context: Context, loader: LibLoader?): String =
            initialize(context, context.filesDir.absolutePath + "/mmkv", loader)

        @JvmStatic
        fun initialize(context: Context, rootDir: String?, loader: LibLoader?): String {
            val app = context.applicationContext ?: context
            // The base context's own preferences, so an application that routes getSharedPreferences through
            // MMKV is not entered again.
            this.context = (app as? ContextWrapper)?.baseContext ?: app
            this.rootDir = rootDir ?: (context.filesDir.absolutePath + "/mmkv")
            return this.rootDir
        }

        @JvmStatic
        fun registerHandler(handler: MMKVHandler) {
            this.handler = handler
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV {
            val ctx = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return MMKV(ctx.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE))
        }
    }

    fun containsKey(key: String): Boolean = prefs.contains(key)

    fun allKeys(): Array<String>? = prefs.all.keys.toTypedArray()

    override fun edit(): SharedPreferences.Editor = this

    override fun putString(key: String?, value: String?): SharedPreferences.Editor = write { putString(key, value) }

    override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor = write { putStringSet(key, values) }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor = write { putInt(key, value) }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor = write { putLong(key, value) }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor = write { putFloat(key, value) }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor = write { putBoolean(key, value) }

    override fun remove(key: String?): SharedPreferences.Editor = write { remove(key) }

    override fun clear(): SharedPreferences.Editor = write { clear() }

    override fun commit(): Boolean = true

    override fun apply() {}

    private inline fun write(block: SharedPreferences.Editor.() -> Unit): SharedPreferences.Editor {
        prefs.edit().apply(block).apply()
        return this
    }
}

interface MMKVHandler {
    fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic

    fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic

    fun wantLogRedirecting(): Boolean

    fun mmkvLog(level: MMKVLogLevel?, file: String?, line: Int, func: String?, message: String?)
}

enum class MMKVLogLevel { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }

enum class MMKVRecoverStrategic { OnErrorDiscard, OnErrorRecover }
