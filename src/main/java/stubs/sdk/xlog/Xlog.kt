// Stand-in for Tencent Mars xlog (its Android native library is not served on Maven Central and loads on no host
// JVM): appenderOpen names the log file (<logDir>/<namePrefix>.xlog), and each line written at or above the opened
// level is appended to it as plain text, unencrypted; console logging is a flag only.
package com.tencent.mars.xlog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Xlog {
    companion object {
        const val AppednerModeAsync = 0

        @Volatile
        private var file: File? = null

        @Volatile
        private var level = 0

        @Volatile
        var consoleLogOpen = false
            private set

        @JvmStatic
        fun appenderOpen(level: Int, mode: Int, cacheDir: String, logDir: String, namePrefix: String, cacheDays: Int, pubKey: String) {
            File(logDir).mkdirs()
            this.level = level
            file = File(logDir, "$namePrefix.xlog")
        }

        @JvmStatic
        fun setConsoleLogOpen(open: Boolean) {
            consoleLogOpen = open
        }

        /** Appends one line (time, level, tag, message) when a file is open and the level is high enough. */
        @JvmStatic
        fun write(level: Int, tag: String, msg: String) {
            val target = file ?: return
            if (level < this.level) return
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            synchronized(this) {
                target.appendText("$time $level $tag: $msg\n")
            }
        }

        @JvmStatic
        fun appenderClose() {
            file = null
        }
    }
}
