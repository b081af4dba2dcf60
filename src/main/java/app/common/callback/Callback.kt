/*
 * Receives two notifications from a caller: a cancellation, or a text message.
 */
package app.common.callback

interface Callback {
    fun onCancel()

    fun onMessage(message: String)
}
