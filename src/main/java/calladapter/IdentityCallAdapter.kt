/*
 * Call adapter that returns the given SocketCall itself, without wrapping it.
 */
package calladapter

import app.network.socket.SocketCall

internal class IdentityCallAdapter<ResponseT> : CallAdapter<ResponseT, SocketCall<ResponseT>> {
    override fun adapt(call: SocketCall<ResponseT>): SocketCall<ResponseT> {
        return call
    }
}
