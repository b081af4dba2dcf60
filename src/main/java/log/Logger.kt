package log

import android.util.Log

/**
 * The app's log: each line goes to logcat under its tag. The last argument, when given, is the throwable or the
 * result that the line is about.
 */
object Logger {

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: String, extra: Any? = null) {
        write(Log.DEBUG, tag, msg, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: String, extra: Any? = null) {
        write(Log.INFO, tag, msg, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, extra: Any? = null) {
        write(Log.WARN, tag, msg, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, extra: Any? = null) {
        write(Log.ERROR, tag, msg, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, msg: String, extra: Any? = null) = d(tag, msg, extra)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, msg: String, extra: Any? = null) = i(tag, msg, extra)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, extra: Any? = null) = w(tag, msg, extra)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, extra: Any? = null) = e(tag, msg, extra)

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, msg: String, extra: Any? = null) = i(tag, msg, extra)

    /** Logs a call's result: an error line when it failed, else an info line. */
    @JvmStatic
    fun logResult(tag: String, msg: String, result: Any?) {
        if (isFailure(result)) e(tag, msg, result) else i(tag, msg, result)
    }

    @JvmStatic
    fun logRlt(tag: String, msg: String, result: Any?) = logResult(tag, msg, result)

    /** Logs the result only when it failed. */
    @JvmStatic
    fun logFailure(tag: String, msg: String, result: Any?) {
        if (isFailure(result)) e(tag, msg, result)
    }

    /** Writes straight to the log file's writer, which here is logcat. */
    @JvmStatic
    fun xlog(tag: String, msg: String) = i(tag, msg)

    /** Splits a long text into pieces that one log line can hold. */
    @JvmStatic
    fun splitLog(text: String): List<String> = text.chunked(MAX_LINE)

    private const val MAX_LINE = 3000

    /** Where each line goes besides logcat (the app adds its log file's writer). */
    interface Appender {
        fun append(priority: Int, tag: String, msg: String)

        /** Writes out what is held and closes. */
        fun release() {}
    }

    private val appenders = java.util.concurrent.CopyOnWriteArrayList<Appender>()

    @Volatile
    private var enabled = true

    /** Switches writing on or off (LogManager switches it on before it collects the log files to upload). */
    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun addAppender(appender: Appender) {
        appenders.addIfAbsent(appender)
    }

    /** XlogInitializer hands in the xlog it opened: from then on each line is also written into its file. */
    @JvmStatic
    fun setXlog(xlog: com.tencent.mars.xlog.Xlog) = addAppender(logappender.LogAppender())

    /** Releases the appenders and drops them. */
    @JvmStatic
    fun release() {
        appenders.forEach { it.release() }
        appenders.clear()
    }

    @JvmStatic
    fun logI(tag: String, msg: String) = i(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun logE(tag: String, msg: String, throwable: Throwable? = null) = e(tag, msg, throwable)

    @JvmStatic
    fun logD(tag: String, msg: String) = d(tag, msg)

    private fun isFailure(result: Any?): Boolean {
        return result is resource.Resource.Failure || result is app.common.Result2.Failure || result is Throwable
    }

    private fun write(priority: Int, tag: String, msg: String, extra: Any?) {
        if (!enabled) return
        val line = if (extra is Throwable) {
            msg + "\n" + Log.getStackTraceString(extra)
        } else if (extra != null) {
            "$msg, $extra"
        } else {
            msg
        }
        Log.println(priority, tag, line)
        appenders.forEach { it.append(priority, tag, line) }
    }
}
