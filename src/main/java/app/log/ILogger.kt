/*
 * Logging contract with info, debug and error levels, where an error may carry an exception.
 */
package app.log

interface ILogger {
    fun logI(tag: String, msg: String)

    fun logE(tag: String, msg: String, e: Exception? = null)

    fun logD(tag: String, msg: String)
}
