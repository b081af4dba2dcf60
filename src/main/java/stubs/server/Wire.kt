// Transport of the server stand-in (see LocalServer): a small HTTP/1.1 server on a loopback socket that answers
// each request on its own connection and upgrades "Upgrade: websocket" requests to a WebSocket (RFC 6455 frames:
// text, binary, ping, close).
package stubs.server

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

/**
 * Dispatches each connection one of two ways: onHttp turns a plain request into a status and a
 * JSON body, and onSocket receives an upgraded request with its peer and returns the listener for
 * that peer's messages and its close. start must run before port is read.
 */
class Wire(private val onHttp: (Request) -> Pair<Int, String>, private val onSocket: (Request, WebSocketPeer) -> WebSocketPeer.Listener) {

    /**
     * readRequest stores header names lowercased, so header() lowercases the name it is given,
     * which makes lookups case-insensitive.
     */
    class Request(val method: String, val target: String, val headers: Map<String, String>, val body: String) {
        fun header(name: String): String? = headers[name.lowercase()]
        val path: String get() = target.substringBefore('?')
        /**
         * Parts without '=' are dropped, and both sides are URL-decoded; with a repeated key the
         * last one wins, e.g. "/a?x=1&y&x=2" gives {x=2}.
         */
        val query: Map<String, String>
            get() = target.substringAfter('?', "").split('&').filter { it.contains('=') }.associate {
                java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
    }

    /** One WebSocket client; send() may be called from any thread. */
    class WebSocketPeer(private val socket: Socket) {
        interface Listener {
            fun onText(peer: WebSocketPeer, text: String)
            fun onClosed(peer: WebSocketPeer)
        }

        private val out: OutputStream = socket.getOutputStream()

        fun sendText(text: String) = send(OP_TEXT, text.toByteArray())

        fun sendBinary(bytes: ByteArray) = send(OP_BINARY, bytes)

        /**
         * Synchronized so that frames written from different threads never interleave on the
         * shared stream.
         */
        @Synchronized
        fun send(opcode: Int, payload: ByteArray) {
            try {
                // 0x80 is the FIN bit, so each message goes out as a single frame; the length byte
                // carries no mask bit, because server frames are unmasked.
                out.write(0x80 or opcode)
                when {
                    // 100 bytes are written as the single length byte 100; 300 bytes as 126
                    // followed by 0x01 0x2C; 70000 bytes as 127 followed by eight big-endian
                    // bytes.
                    payload.size < 126 -> out.write(payload.size)
                    payload.size < 65536 -> {
                        out.write(126)
                        out.write(payload.size shr 8)
                        out.write(payload.size and 0xff)
                    }
                    else -> {
                        out.write(127)
                        for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt())
                    }
                }
                out.write(payload)
                out.flush()
            } catch (e: IOException) {
                // Closing the socket makes the blocked read in upgrade fail as well, so that loop
                // ends and the listener still gets onClosed.
                close()
            }
        }

        fun close() {
            try {
                socket.close()
            } catch (e: IOException) {
                // already closed
            }
        }
    }

    private var serverSocket: ServerSocket? = null

    /**
     * Throws before start or after stop, because serverSocket is null then.
     */
    val port: Int get() = serverSocket!!.localPort

    fun start() {
        // Port 0 lets the system pick a free port; the server accepts loopback connections only,
        // with a backlog of 50.
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        serverSocket = server
        thread(isDaemon = true, name = "stub-server") {
            // stop closes the server socket, which makes accept throw and ends this loop.
            while (!server.isClosed) {
                val socket = try {
                    server.accept()
                } catch (e: IOException) {
                    break
                }
                // One daemon thread per connection, so a long-lived WebSocket never blocks the
                // accepting of new connections.
                thread(isDaemon = true, name = "stub-server-conn") { serve(socket) }
            }
        }
    }

    fun stop() {
        serverSocket?.close()
        serverSocket = null
    }

    private fun serve(socket: Socket) {
        try {
            val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
            // A missing or malformed request line gets no answer; the connection is simply closed.
            val request = readRequest(input) ?: return socket.close()
            if (request.header("upgrade").equals("websocket", ignoreCase = true)) {
                upgrade(socket, input, request)
                return
            }
            val (status, body) = onHttp(request)
            val bytes = body.toByteArray()
            // Only 200 is labelled OK and every other status "Error"; Content-Length plus
            // Connection: close fit the one-request-per-connection model.
            val head = "HTTP/1.1 $status ${if (status == 200) "OK" else "Error"}\r\n" +
                "Content-Type: application/json; charset=utf-8\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n"
            socket.getOutputStream().apply {
                write(head.toByteArray())
                write(bytes)
                flush()
            }
            socket.close()
        } catch (e: IOException) {
            socket.close()
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            // Returns null only at end of stream with nothing read; a final line without a newline
            // is still returned.
            if (b < 0) return if (line.size() == 0) null else line.toString("UTF-8")
            // Lines end at LF, and a trailing CR is stripped.
            if (b == '\n'.code) return line.toString("UTF-8").trimEnd('\r')
            line.write(b)
        }
    }

    private fun readRequest(input: DataInputStream): Request? {
        val first = readLine(input) ?: return null
        val parts = first.split(' ')
        // At least a method and a target are needed; the version part is ignored.
        if (parts.size < 2) return null
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: break
            if (line.isEmpty()) break
            // A repeated header keeps only its last value.
            headers[line.substringBefore(':').trim().lowercase()] = line.substringAfter(':').trim()
        }
        val body = ByteArrayOutputStream()
        // Content-Length takes precedence over chunked encoding; with neither, the body is empty.
        val length = headers["content-length"]?.toIntOrNull()
        if (length != null) {
            val bytes = ByteArray(length)
            input.readFully(bytes)
            body.write(bytes)
        } else if (headers["transfer-encoding"].equals("chunked", ignoreCase = true)) {
            while (true) {
                // Chunk sizes are hex, and anything after ';' is ignored, e.g. "1a;x=y" is 26; an
                // unreadable size ends the body.
                val size = readLine(input)?.substringBefore(';')?.trim()?.toIntOrNull(16) ?: break
                if (size == 0) {
                    // Consumes the line after the zero-size chunk.
                    readLine(input)
                    break
                }
                val bytes = ByteArray(size)
                input.readFully(bytes)
                body.write(bytes)
                // Skips the CRLF that follows each chunk's data.
                readLine(input)
            }
        }
        return Request(parts[0], parts[1], headers, body.toString("UTF-8"))
    }

    private fun upgrade(socket: Socket, input: DataInputStream, request: Request) {
        // A missing key is hashed as the empty string.
        val key = request.header("sec-websocket-key").orEmpty()
        // The accept value is the Base64 of the SHA-1 of the key joined with the fixed GUID that
        // RFC 6455 defines.
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        socket.getOutputStream().apply {
            write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
            flush()
        }
        val peer = WebSocketPeer(socket)
        // The listener is obtained only after the 101 response has been sent.
        val listener = onSocket(request, peer)
        val message = ByteArrayOutputStream()
        try {
            while (true) {
                val b0 = input.read()
                // End of stream between frames ends the loop; end of stream inside a frame throws
                // and is caught below.
                if (b0 < 0) break
                val b1 = input.readUnsignedByte()
                val opcode = b0 and 0x0f
                var length = (b1 and 0x7f).toLong()
                // A length of 126 means a 16-bit length follows, and 127 means a 64-bit one.
                if (length == 126L) length = input.readUnsignedShort().toLong()
                else if (length == 127L) length = input.readLong()
                val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
                val payload = ByteArray(length.toInt())
                input.readFully(payload)
                // The 4-byte mask is XORed cyclically over the payload.
                if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (opcode) {
                    OP_CLOSE -> {
                        // The close frame is echoed with the same payload before reading stops.
                        peer.send(OP_CLOSE, payload)
                        break
                    }
                    OP_PING -> peer.send(OP_PONG, payload)
                    OP_PONG -> Unit
                    else -> {
                        message.write(payload)
                        if (b0 and 0x80 != 0) {
                            listener.onText(peer, message.toString("UTF-8"))
                            message.reset()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // the client went away
        }
        // Reached on every exit path, so the peer is always closed before onClosed runs.
        peer.close()
        listener.onClosed(peer)
    }

    companion object {
        const val OP_TEXT = 1
        const val OP_BINARY = 2
        const val OP_CLOSE = 8
        const val OP_PING = 9
        const val OP_PONG = 10
    }
}
