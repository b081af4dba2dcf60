// Stand-in for Tencent Mars xlog (its Android native library is not served on Maven Central and loads on no host
// JVM): appenderOpen names the log file (<logDir>/<namePrefix>.xlog), and each line written at or above the opened
// level is appended to it as plain text, unencrypted (the folder made again when it is gone, a line that cannot be
// written dropped); console logging is a flag only.
package com.tencent.mars.xlog

import java.io.File
import java.io.IOException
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

        /**
         * Appends one line (time, level, tag, message) when a file is open and the level is high enough. The log folder
         * is made again when it is gone (the log upload deletes it and makes it again); a line that still cannot be
         * written is dropped: a write never throws into its caller.
         */
        @JvmStatic
        fun write(level: Int, tag: String, msg: String) {
            val target = file ?: return
            if (level < this.level) return
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            synchronized(this) {
                try {
                    target.parentFile?.mkdirs()
                    target.appendText("$time $level $tag: $msg\n")
                } catch (e: IOException) {
                    // the line is dropped
                }
            }
        }

        @JvmStatic
        fun appenderClose() {
            file = null
        }
    }
}
