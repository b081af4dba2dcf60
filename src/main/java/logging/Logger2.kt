/*
 * Logging by tag at info and error level. An error call may carry an exception.
 */
package logging

interface Logger2 {
    fun logInfo(tag: String, message: String)
    fun logError(tag: String, message: String, throwable: Exception?)
}
