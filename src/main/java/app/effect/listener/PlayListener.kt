/*
 * Playback callbacks; implementers must supply onInfiniteLoop and onError, others default empty.
 */
package app.effect.listener

interface PlayListener {
    fun onComplete() {}

    fun onInfiniteLoop()

    fun onError(code: Int)

    fun onPlayStart() {}
}
