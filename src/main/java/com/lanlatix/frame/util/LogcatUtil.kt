/*
 * Collects recent logcat output of the app's own process as one string. readLogcat starts the
 * logcat command and feeds its merged output to a LogcatReader, set up with a BreakpadLogFilter, a
 * line cap and optionally a 3 second timeout; it destroys the process when done. LogcatReader
 * reads the raw text first, then splits it into lines, filters them and keeps at most maxLines.
 * readRecentLogcat wraps this for callers that want null instead of an exception.
 */
package com.lanlatix.frame.util

import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.lanlatix.frame.data.collections.BoundedLinkedList
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.util.LinkedList
import kotlin.math.min

object LogcatUtil {

    // 最多370条
    @Throws(IOException::class)
    fun readLogcat(shouldTimeout: Boolean, shouldFilterByPid: Boolean, maxLogLines: Int): String {
        val pid = Process.myPid()

        // Logcat lines in time format carry the writer's pid followed by "):", so pid 1234 gives
        // the prefix "1234):". When filtering is off or there is no valid pid, the prefix is null
        // and no line is dropped by pid.
        val pidPrefix: String? = if (shouldFilterByPid && pid > 0) pid.toString() + "):" else null
        val cmdList = mutableListOf<String>()
        cmdList.add("logcat")
        // -t 370 dumps the most recent 370 lines and then exits instead of following the log, so
        // the stream reaches an end. -v time selects the line format that the pid prefix relies
        // on.
        cmdList.addAll(listOf("-t", "370", "-v", "time"))

        // Merging stderr into stdout leaves only one stream to drain.
        val process = ProcessBuilder().command(cmdList)
            .redirectErrorStream(true)
            .start()
        try {
            val breakpadLogFilter: Predicate<String> = BreakpadLogFilter(pidPrefix)
            val inputStream = process.inputStream

            return readStream(shouldTimeout, inputStream, breakpadLogFilter, maxLogLines)
        } finally {
            // Destroying the process in finally ends it even when reading throws.
            process.destroy()
        }
    }

    fun readRecentLogcat(): String? {
        try {
            // Filters by pid, uses no timeout and keeps at most 100 lines; any Throwable is logged
            // and turned into null.
            return readLogcat(false, true, 100)
        } catch (t: Throwable) {
            Log.e(
                "LogcatUtil",
                "collect logcat failed: " + t.message
            )
        }
        return null
    }

    @Throws(IOException::class)
    private fun readStream(
        shouldTimeout: Boolean,
        stream: InputStream,
        filter: Predicate<String>,
        maxLines: Int
    ): String {
        val reader = LogcatReader(stream)
            .setFilter(filter)
            .setMaxLines(maxLines)

        if (shouldTimeout) {
            reader.setTimeoutMillis(3000)
        }

        return reader.readText()
    }

    fun interface Predicate<T> {
        fun apply(value: T): Boolean
    }

    /**
     * Keeps only lines containing the pid prefix (if any), and at most one google-breakpad line.
     */
    private class BreakpadLogFilter(private val pidPrefix: String?) : Predicate<String> {
        /**
         * This state lasts across calls, so one instance serves one read: the first breakpad line
         * passes and later ones are dropped.
         */
        var breakpadSeen = false
        override fun apply(input: String): Boolean {
            if (pidPrefix != null && !input.contains(pidPrefix)) {
                return false
            }
            if (input.contains("google-breakpad")) {
                if (breakpadSeen) {
                    return false
                }
                breakpadSeen = true
            }
            return true
        }
    }

    /**
     * Class for reading logcat output.
     */
    private class LogcatReader(private val inputStream: InputStream) {
        private var filter: Predicate<String>? = null
        /**
         * -1 means unset for both maxLines and timeoutMillis, and readText checks for that value.
         */
        private var maxLines = -1
        private var timeoutMillis = -1

        /** Sets a filter, and only lines accepted by it are included  */
        fun setFilter(filter: Predicate<String>): LogcatReader {
            this.filter = filter
            return this
        }

        /** Only reads the last n lines  */
        fun setMaxLines(maxLines: Int): LogcatReader {
            this.maxLines = maxLines
            return this
        }

        /** Only tries to read for that long, then return what was found  */
        fun setTimeoutMillis(timeoutMillis: Int): LogcatReader {
            this.timeoutMillis = timeoutMillis
            return this
        }

        @Throws(IOException::class)
        fun readText(): String {
            // With a timeout, raw bytes are gathered until the deadline; without one, the whole
            // stream is read to its end.
            val full = if (timeoutMillis == -1) readAllChars() else readBytesWithTimeout()
            val filter = this.filter ?: if (maxLines == -1) {
                // No filter and no line limit, return everything
                return full
            } else {
                // no filter, a substring of the last `maxLines` lines
                val lines = full.split("\\r?\\n".toRegex()).toTypedArray()
                // In the unfiltered case, 500 lines with maxLines 100 keep indexes 400 to 499,
                // joined again with \n.
                return if (lines.size <= maxLines) {
                    full
                } else TextUtils.join("\n", lines.copyOfRange(lines.size - maxLines, lines.size))
            }

            // Have a filter to apply, in addition to `maxLines` limit.

            // this can produce at most `maxLines` items, so we never bloat more than intended
            val lines = full.split("\\r?\\n".toRegex()).toTypedArray()
            // The filter runs over every line in order, which the breakpad de-duplication depends
            // on; BoundedLinkedList is given maxLines as its bound.
            val out = if (maxLines == -1) LinkedList<String>() else BoundedLinkedList<String>(maxLines)
            for (line in lines) {
                if (filter.apply(line)) {
                    out.add(line)
                }
            }
            return TextUtils.join("\n", out)
        }

        @Throws(IOException::class)
        private fun readAllChars(): String {
            val reader: Reader = InputStreamReader(inputStream)
            try {
                val out = StringWriter()
                val buf = CharArray(8192)
                while (true) {
                    val read = reader.read(buf)
                    if (read == -1) {
                        break
                    }
                    out.write(buf, 0, read)
                }
                return out.toString()
            } finally {
                // Closing the reader also closes the process stream under it.
                IoUtils.closeQuietly(reader)
            }
        }

        @Throws(IOException::class)
        private fun readBytesWithTimeout(): String {
            val deadlineMillis = System.currentTimeMillis() + timeoutMillis
            try {
                val out = ByteArrayOutputStream()
                val buf = ByteArray(8192)
                while (true) {
                    val read = readWithDeadline(buf, deadlineMillis)
                    // nothing more was read: deadline passed or end of stream
                    if (read <= 0) {
                        break
                    }
                    out.write(buf, 0, read)
                }
                // ByteArrayOutputStream.toString decodes the bytes with the platform default
                // charset.
                return out.toString()
            } finally {
                IoUtils.closeQuietly(inputStream)
            }
        }

        @Throws(IOException::class)
        private fun readWithDeadline(buf: ByteArray, deadlineMillis: Long): Int {
            var offset = 0
            // Asking only for the bytes available() reports keeps read from blocking past the
            // deadline. The method returns how many bytes it filled, and 0 after the deadline ends
            // the caller's loop.
            while (System.currentTimeMillis() < deadlineMillis && offset < buf.size) {
                val available = inputStream.available()
                val bytesToRead = min(available, buf.size - offset)
                val read = inputStream.read(buf, offset, bytesToRead)
                if (read == -1) {
                    break
                }
                offset += read
            }
            return offset
        }
    }
}
