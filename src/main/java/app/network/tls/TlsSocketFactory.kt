/*
 * Wraps another SSLSocketFactory so that the sockets it hands out allow only TLS 1.2 and 1.3.
 * Cipher-suite queries go straight to the delegate. Each createSocket overload calls the matching
 * delegate overload and passes the result through enableTls before returning it, so no path skips
 * the protocol restriction.
 */
package app.network.tls

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory(
    private val delegate: SSLSocketFactory
) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> =
        delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> =
        delegate.supportedCipherSuites

    override fun createSocket(): Socket = enableTls(delegate.createSocket())

    override fun createSocket(
        host: String?, port: Int
    ): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(
        s: Socket?, host: String?, port: Int, autoClose: Boolean
    ): Socket = enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(
        host: String?, port: Int, localHost: InetAddress?, localPort: Int
    ): Socket = enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(
        host: InetAddress?, port: Int
    ): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(
        address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int
    ): Socket = enableTls(delegate.createSocket(address, port, localAddress, localPort))

    /**
     * A socket that is not an SSLSocket is returned untouched; for an SSLSocket the new list
     * replaces whatever protocols the delegate enabled, so any older protocol is switched off.
     */
    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.2", "TLSv1.3")
        }
        return socket
    }

}
