package calladapter

import app.network.socket.SocketCall

/**
 * Adapts a [SocketCall] of [R] to [T].
 */
interface CallAdapter<R, T> {
    /**
     * Returns an instance of [T] which delegates to [call].
     */
    fun adapt(call: SocketCall<R>): T
}
