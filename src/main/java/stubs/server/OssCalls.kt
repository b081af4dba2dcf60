// Object storage of the server stand-in (see LocalServer): oss/oss_token (OssTokenApi's path) hands a signed-in user a
// storage token for a bucket, and a small HTTP store of its own keeps what is uploaded with such a token (PUT; bucket
// from the Host's first label, key from the path). The storage SDK sends its requests to <bucket>.<endpoint> of the
// storage's domain; the proxy selector set at register() leads the requests for that domain (and only those) to the
// store. A request with no token or one the stand-in did not hand out is refused with 403.
package stubs.server

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object OssCalls {

    /** The storage's domain: the SDK's endpoint (AliyunOssConfig) and the buckets under it. */
    private const val STORAGE_DOMAIN = "aliyuncs.com"

    private const val TOKEN_SECONDS = 3600L

    /** security token -> uid of the user it was handed to. */
    val tokens = ConcurrentHashMap<String, Long>()

    /** "bucket/key" -> the bytes stored. */
    val objects = ConcurrentHashMap<String, ByteArray>()

    private var store: ServerSocket? = null

    fun register() {
        handle("oss/oss_token") { call ->
            val expires = System.currentTimeMillis() / 1000 + TOKEN_SECONDS
            val securityToken = UUID.randomUUID().toString()
            tokens[securityToken] = call.session!!.uid
            ok(
                mapOf(
                    "accessKeyId" to "STS.${UUID.randomUUID()}",
                    "accessKeySecret" to UUID.randomUUID().toString(),
                    "securityToken" to securityToken,
                    "expiration" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                        .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(expires * 1000)),
                    "expiredTs" to expires,
                )
            )
        }
        startStore()
    }

    @Synchronized
    private fun startStore() {
        if (store != null) return
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        store = server
        val storeAddress = InetSocketAddress(InetAddress.getLoopbackAddress(), server.localPort)
        val previous = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host?.endsWith(STORAGE_DOMAIN) == true) listOf(Proxy(Proxy.Type.HTTP, storeAddress))
                else previous?.select(uri) ?: listOf(Proxy.NO_PROXY)

            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
                previous?.connectFailed(uri, sa, ioe)
            }
        })
        thread(isDaemon = true, name = "stub-oss") {
            while (!server.isClosed) {
                val socket = try {
                    server.accept()
                } catch (e: IOException) {
                    break
                }
                thread(isDaemon = true, name = "stub-oss-conn") { serve(socket) }
            }
        }
    }

    private fun serve(socket: Socket): Unit = socket.use {
        try {
            val input = DataInputStream(BufferedInputStream(it.getInputStream()))
            val parts = readLine(input)?.split(' ') ?: return
            val headers = HashMap<String, String>()
            while (true) {
                val line = readLine(input) ?: break
                if (line.isEmpty()) break
                headers[line.substringBefore(':').trim().lowercase()] = line.substringAfter(':').trim()
            }
            val body = ByteArray(headers["content-length"]?.toIntOrNull() ?: 0).also { bytes -> input.readFully(bytes) }
            val target = URI(parts[1])
            val bucket = (target.host ?: headers["host"].orEmpty()).substringBefore(':').substringBefore('.')
            val key = URLDecoder.decode(target.rawPath.removePrefix("/"), "UTF-8")
            val status = when {
                parts[0] != "PUT" -> 405
                tokens[headers["x-oss-security-token"]] == null -> 403
                else -> {
                    objects["$bucket/$key"] = body
                    200
                }
            }
            val etag = MessageDigest.getInstance("MD5").digest(body).joinToString("") { b -> "%02X".format(b) }
            val head = "HTTP/1.1 $status ${if (status == 200) "OK" else "Error"}\r\nETag: \"$etag\"\r\n" +
                "x-oss-request-id: ${UUID.randomUUID()}\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
            it.getOutputStream().apply {
                write(head.toByteArray())
                flush()
            }
        } catch (e: IOException) {
            // the client went away
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (line.size() == 0) null else line.toString("UTF-8")
            if (b == '\n'.code) return line.toString("UTF-8").trimEnd('\r')
            line.write(b)
        }
    }
}
