package logappender

import com.tencent.mars.xlog.Xlog
import log.Logger

/**
 * Writes every line of the app's log into the xlog file that XlogInitializer opened.
 */
class LogAppender : Logger.Appender {
    override fun append(priority: Int, tag: String, msg: String) {
        Xlog.write(priority, tag, msg)
    }

    override fun release() {
        Xlog.appenderClose()
    }

    /** Every LogAppender writes into the one open xlog file, so a second one is the same appender. */
    override fun equals(other: Any?): Boolean = other is LogAppender

    override fun hashCode(): Int = LogAppender::class.java.hashCode()
}
