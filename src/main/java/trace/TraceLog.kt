package trace

import log.Logger

/**
 * Timing marks of the app's start, written to the log under their tag.
 */
object TraceLog {
    fun log(tag: String, msg: String) {
        Logger.i(tag, msg)
    }
}
