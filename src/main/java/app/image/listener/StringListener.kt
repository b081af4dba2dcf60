/*
 * Receives string messages; implementers must provide both reset and onMessage.
 */
package app.image.listener

interface StringListener {
    fun reset()

    fun onMessage(message: String)
}
