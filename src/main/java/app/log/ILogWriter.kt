/*
 * Contract for a sink that writes one message under a given tag.
 */
package app.log

interface ILogWriter {
    fun write(tag: String, msg: String)
}
