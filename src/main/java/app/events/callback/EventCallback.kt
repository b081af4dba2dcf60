/*
 * Reports outcomes; implementers must override only onError, since onSuccess and onFailure default
 * to empty bodies.
 */
package app.events.callback

interface EventCallback {
    fun onSuccess(url: String, len: Long = 0){}

    fun onFailure(errCode: String){}

    fun onError(errCode: Int)

}
