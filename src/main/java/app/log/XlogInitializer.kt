/*
 * Sets up Tencent Mars Xlog for the current process. It loads native libraries, opens an async
 * appender, and then hands a fresh Xlog instance to Logger2. It also remembers the log directory
 * so that flush can act on it later.
 */
package app.log

import android.util.Log
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.NativeLibUtil
import com.lanlatix.frame.util.ProcessNameUtil as ProcessUtil
import com.lanlatix.frame.util.recreateDirectory
import com.tencent.mars.xlog.Xlog

object XlogInitializer {
    /**
     * Stays null until initXlog runs and is only writable from inside this object.
     */
    var currentLogPath: String? = null
        private set

    /**
     * Passes the remembered log path to recreateDirectory, and does nothing before initXlog has
     * set it.
     */
    fun flush() {
        currentLogPath?.let{
            recreateDirectory(it)
        }
    }

    /**
     * For example, process "x:push" gives the package name plus "_push". A null process name or
     * one with no colon gives the bare package name.
     */
    fun getLogFileName(): String {
        val process = ProcessUtil.getProcessName() ?: ""
        var packageName = AppVersionHelper.getPackageName2()
        if (process.indexOf(":") != -1) {
            packageName += "_" + process.substring(process.indexOf(":") + 1)
        }
        return packageName
    }

    fun initXlog(
        level: Int,
        cachePath: String,
        logPath: String,
        consoleLogOpen: Boolean
    ) {
        currentLogPath = logPath
        // These libraries are loaded before any Xlog call, because Xlog relies on them.
        NativeLibUtil.loadLibrarySafely("c++_shared")
        NativeLibUtil.loadLibrarySafely("marsxlog")
        val CACHE_DAYS = 7
        val PUB_KEY: String =
            "928315444bfded2522f8a84f00cfd23327abfeeaeeee3f9e7bfa95dae5418e6e51b9ee127950dd8921b250f8c296a4463b5d6a23f29810f4406170e8442f3fd3"
        val logFileName = getLogFileName()
        // Keeps cached logs for seven days and supplies the public key only when console logging
        // is off.
        Xlog.appenderOpen(level, Xlog.AppednerModeAsync, cachePath, logPath, logFileName, CACHE_DAYS,
            if (consoleLogOpen) "" else PUB_KEY)
        Xlog.setConsoleLogOpen(consoleLogOpen)
        val mXlog = Xlog()
        Logger2.setXlog(mXlog)
        Log.i("xlog", "initXlog, \n  level:$level, \n  cachePath: $cachePath, \n  logPath: $logPath, \n  logFileName: $logFileName, \n  consoleLogOpen: $consoleLogOpen, \n  CACHE_DAYS: $CACHE_DAYS, \n  PUB_KEY: ${if (consoleLogOpen) "" else PUB_KEY}")
    }
}
