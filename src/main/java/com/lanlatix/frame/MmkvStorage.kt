/*
 * Replaces app SharedPreferences with MMKV-backed preferences and also serves as MMKV's callback
 * handler. provide sets up MMKV lazily on its first call. It then copies each preference name's
 * existing data into MMKV once and clears the original file. If setup failed, provide hands back
 * the original SharedPreferences. MMKV log messages and file-error callbacks are sent to the
 * shared config's logger and reporter, and damaged files are discarded.
 */
package com.lanlatix.frame

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import com.lanlatix.frame.storage.constant.Action
import com.lanlatix.frame.storage.constant.Type
import com.lanlatix.frame.storage.sp.waitkiller.SpWaitKiller
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.NativeLibUtil
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import app.prefs.MmkvPreferences
import org.lsposed.hiddenapibypass.HiddenApiBypass
import prefs.PrefsProvider
import app.style.ButtonStyleProvider
import app.style.DefaultStorageConfig

class MmkvStorage : PrefsProvider, MMKVHandler {

    /**
     * Preference names whose data has already been copied into MMKV; provide only touches this set
     * inside a synchronized block.
     */
    val importedNames = HashSet<String>()

    @Volatile
    var initialized: Boolean? = null

    companion object {
        /**
         * Shared by every instance and replaced through setStorageConfig; all logging and event
         * reporting go through it.
         */
        var config: ButtonStyleProvider = DefaultStorageConfig()
    }

    fun initMmkv() {
        val context: Context? = AppUtil.appContext
        // Leaving initialized null here lets the next provide call try setup again.
        if (context == null) {
            config.getColorScheme().logE("tag_storage_sp", "init, ctx is null")
            return
        }
        try {
            val libLoader = MMKV.LibLoader { libName -> NativeLibUtil.loadLibrarySafely(libName) }
            // A non-empty subtitle is passed as MMKV's root directory; otherwise MMKV uses its
            // default location.
            if (config.getSubtitle().isNullOrEmpty()) {
                MMKV.initialize(context, libLoader)
            } else {
                MMKV.initialize(context, config.getSubtitle(), libLoader)
            }
            // Registration makes MMKV send its log and error callbacks to the overrides below.
            MMKV.registerHandler(this)
            initialized = true
        } catch (th: Throwable) {
            config.getColorScheme().logE("tag_storage_sp", "init, e:" + th)
            // On failure, API 28 and above also add hidden-API exemptions before SpWaitKiller is
            // installed; false then makes every later provide call return the original
            // preferences.
            if (Build.VERSION.SDK_INT >= 28) {
                HiddenApiBypass.addHiddenApiExemptions("")
            }
            SpWaitKiller.builder(context).build().install()
            initialized = false
        }
        config.getColorScheme().logD("tag_storage_sp", "init, isInit:" + initialized)
    }

    @SuppressLint("CommitPrefEdits")
    override fun provide(name: String, mode: Int, sp: SharedPreferences): SharedPreferences {
        if (initialized == null) {
            initMmkv()
        }
        // Both a failed setup and a missing context fall back to the platform SharedPreferences.
        if (initialized == null || initialized == false) {
            return sp
        }
        val mmkvPreferences = MmkvPreferences(MMKV.mmkvWithID(name, mode))
        // Existing data is moved into MMKV once per name, then the original file is cleared
        if (synchronized(importedNames) { importedNames.add(name) }) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            mmkvPreferences.copyFrom(sp)
            sp.edit().clear().apply()
            config.getColorScheme().logD("tag_storage_sp", "hookSharedPreferences, name:" + name + ", import time:" + (SystemClock.elapsedRealtime() - elapsedRealtime))
        }
        return mmkvPreferences
    }

    /**
     * Errors are reported as MMKV LOG_ERROR events, with null file, function and message sent as
     * empty strings, and logged at error level. Debug and info messages are logged at info level
     * and warnings at debug level. Any other level, including null, is dropped.
     */
    override fun mmkvLog(level: MMKVLogLevel?, file: String?, line: Int, func: String?, message: String?) {
        when (level) {
            MMKVLogLevel.LevelError -> {
                config.getIcon().onParamsReady(mapOf("action" to Action.MMKV.action, "type" to Type.LOG_ERROR.type, "file" to (file ?: ""), "line" to line.toString(), "function" to (func ?: ""), "message" to (message ?: ""), "device_id" to config.getTitle()))
                config.getColorScheme().logE("tag_storage_sp", "mmkvLog, file:" + file + " line:" + line + " function:" + func + " msg:" + message)
            }
            MMKVLogLevel.LevelDebug -> {
                config.getColorScheme().logI("tag_storage_sp", "mmkvLog, file:" + file + " line:" + line + " function:" + func + " msg:" + message)
            }
            MMKVLogLevel.LevelWarning -> {
                config.getColorScheme().logD("tag_storage_sp", "mmkvLog, file:" + file + " line:" + line + " function:" + func + " msg:" + message)
            }
            MMKVLogLevel.LevelInfo -> {
                config.getColorScheme().logI("tag_storage_sp", "mmkvLog, file:" + file + " line:" + line + " function:" + func + " msg:" + message)
            }
            else -> {
            }
        }
    }

    /**
     * After reporting, OnErrorDiscard tells MMKV to drop the file's data instead of trying to
     * recover it.
     */
    override fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic {
        config.getIcon().onParamsReady(mapOf("action" to Action.MMKV.action, "type" to Type.CRC_CHECK_FAIL.type, "mmap_id" to (mmapID ?: ""), "device_id" to config.getTitle()))
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    override fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic {
        config.getIcon().onParamsReady(mapOf("action" to Action.MMKV.action, "type" to Type.FILE_LENGTH_ERROR.type, "mmap_id" to (mmapID ?: ""), "device_id" to config.getTitle()))
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    /**
     * Returning true routes MMKV's internal logging to mmkvLog.
     */
    override fun wantLogRedirecting(): Boolean {
        return true
    }
}
