// Object storage of the server stand-in (see LocalServer): oss/oss_token (OssTokenApi's path) hands a signed-in user a
// storage token for a bucket, and a small HTTP store of its own keeps what is uploaded with such a token (PUT; bucket
// from the Host's first label, key from the path). The storage SDK sends its requests to <bucket>.<endpoint> of the
// storage's domain; the proxy selector set at register() leads the requests for that domain and for the resource
// domain (and only those) to the store. A PUT with no token or one the stand-in did not hand out is refused with 403.
// A GET answers what was put under its key: on a bucket's host that bucket's object, on the program's resource domain
// (AliyunOssConfig's, where ossService.getFullUrl points) the object of that key in any bucket. Where none was put and
// the key is an effect file (art no file holds), it answers a plain placeholder the stand-in makes: one second of a
// movie that draws nothing (an .mp4 of VAP's ftyp and vapc boxes, an SVGA 2 .svga of the movie's params); else 404.
// The SDK speaks https (its default): through the proxy it opens a tunnel (CONNECT), which the store answers with TLS
// under a certificate of its own for the storage's and the resource domain (made once per JVM with the JDK's keytool),
// trusted through the JVM's trust store (the default certificates plus this one). The SDK checks the host with the
// platform's default verifier: the JVM's refuses every host, so the device's (OkHttp's) is put in its place.
package stubs.server

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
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
import java.security.KeyStore
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread
import okhttp3.internal.tls.OkHostnameVerifier
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object OssCalls {

    /** The storage's domain: the SDK's endpoint (AliyunOssConfig) and the buckets under it. */
    private const val STORAGE_DOMAIN = "aliyuncs.com"

    /** The program's resource domain (AliyunOssConfig), the address ossService.getFullUrl gives an object. */
    private const val RESOURCE_DOMAIN = "resource.domain-six.example"

    private const val TOKEN_SECONDS = 3600L

    /** security token -> uid of the user it was handed to. */
    val tokens = ConcurrentHashMap<String, Long>()

    /** "bucket/key" -> the bytes stored. */
    val objects = ConcurrentHashMap<String, ByteArray>()

    private var store: ServerSocket? = null

    private const val STORE_PASSWORD = "stand-in"

    /** The store's TLS key (tunnelled requests); made before any client is built, so their trust store holds it. */
    private var tls: SSLContext? = null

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
        // Without the JDK's keytool no tunnel is answered (the SDK's https requests fail as before); plain PUTs still are.
        tls = runCatching { tlsContext() }.getOrNull()
        val storeAddress = InetSocketAddress(InetAddress.getLoopbackAddress(), server.localPort)
        val previous = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host?.endsWith(STORAGE_DOMAIN) == true || uri.host == RESOURCE_DOMAIN) listOf(Proxy(Proxy.Type.HTTP, storeAddress))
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
            var input = DataInputStream(BufferedInputStream(it.getInputStream()))
            var output = it.getOutputStream()
            var parts = readLine(input)?.split(' ') ?: return
            var headers = readHeaders(input)
            if (parts[0] == "CONNECT") {
                output.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                output.flush()
                val tunnel = (tls ?: return).socketFactory.createSocket(it, parts[1].substringBefore(':'), it.port, true) as SSLSocket
                tunnel.useClientMode = false
                input = DataInputStream(BufferedInputStream(tunnel.inputStream))
                output = tunnel.outputStream
                parts = readLine(input)?.split(' ') ?: return
                headers = readHeaders(input)
            }
            val body = ByteArray(headers["content-length"]?.toIntOrNull() ?: 0).also { bytes -> input.readFully(bytes) }
            val target = URI(parts[1])
            val host = (target.host ?: headers["host"].orEmpty()).substringBefore(':')
            val bucket = host.substringBefore('.')
            val key = URLDecoder.decode(target.rawPath.removePrefix("/"), "UTF-8")
            if (parts[0] == "GET") {
                val stored = if (host == RESOURCE_DOMAIN) objects.entries.firstOrNull { o -> o.key.substringAfter('/') == key }?.value
                else objects["$bucket/$key"]
                val found = stored ?: placeholder(key)
                output.write(("HTTP/1.1 ${if (found != null) "200 OK" else "404 Not Found"}\r\n" +
                    "Content-Length: ${found?.size ?: 0}\r\nConnection: close\r\n\r\n").toByteArray())
                found?.let(output::write)
                output.flush()
                return
            }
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
            output.apply {
                write(head.toByteArray())
                flush()
            }
        } catch (e: IOException) {
            // the client went away
        }
    }

    /** The placeholder of an effect file no object holds (see the top), or null for any other key. */
    private fun placeholder(key: String): ByteArray? {
        fun box(type: String, body: ByteArray) =
            java.nio.ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
        return when (key.substringAfterLast('.').lowercase(Locale.US)) {
            // 10 frames at 10 fps of 64 x 64
            "mp4" -> box("ftyp", "isom".toByteArray() + ByteArray(4)) +
                box("vapc", """{"info":{"v":2,"f":10,"w":64,"h":64,"fps":10,"videoW":128,"videoH":64}}""".toByteArray())
            "svga" -> svgaMovie(64f, 64f, 10, 10)
            else -> null
        }
    }

    /** An SVGA 2 file: the zlib stream of a movie whose params are width x height, fps frames a second, frames frames. */
    fun svgaMovie(width: Float, height: Float, fps: Byte, frames: Byte): ByteArray {
        fun float(v: Float) = java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putFloat(v).array()
        val params = byteArrayOf(0x0d) + float(width) + byteArrayOf(0x15) + float(height) + byteArrayOf(0x18, fps, 0x20, frames)
        return ByteArrayOutputStream().also { out ->
            java.util.zip.DeflaterOutputStream(out).use { it.write(byteArrayOf(0x12, params.size.toByte()) + params) }
        }.toByteArray()
    }

    private fun readHeaders(input: InputStream): Map<String, String> {
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: break
            if (line.isEmpty()) break
            headers[line.substringBefore(':').trim().lowercase()] = line.substringAfter(':').trim()
        }
        return headers
    }

    /**
     * The store's key and certificate for the storage's hosts, and a trust store of the JVM's certificates plus it
     * (javax.net.ssl.trustStore, read by TLS clients built from then on). Made once per JVM: later program starts
     * find the trust store already set and reuse its folder.
     */
    private fun tlsContext(): SSLContext {
        val trustFile = System.getProperty("javax.net.ssl.trustStore")?.let(::File)
        val dir = if (trustFile?.name == "stub-oss-trust.p12" && trustFile.exists()) trustFile.parentFile
        else java.nio.file.Files.createTempDirectory("stub-oss").toFile()
        val keyFile = File(dir, "stub-oss-key.p12")
        if (!keyFile.exists()) {
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-keystore", keyFile.path, "-storetype", "PKCS12", "-storepass", STORE_PASSWORD,
                "-alias", "store", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=$STORAGE_DOMAIN",
                "-ext", "SAN=dns:*.$STORAGE_DOMAIN,dns:*.oss-accelerate.$STORAGE_DOMAIN,dns:$RESOURCE_DOMAIN"
            ).redirectErrorStream(true).start()
            process.inputStream.readBytes()
            check(process.waitFor() == 0) { "keytool failed" }
        }
        val key = KeyStore.getInstance("PKCS12").apply { FileInputStream(keyFile).use { load(it, STORE_PASSWORD.toCharArray()) } }
        val trust = File(dir, "stub-oss-trust.p12")
        if (!trust.exists()) {
            val all = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            val jvm = File(System.getProperty("java.home"), "lib/security/cacerts")
            if (jvm.exists()) {
                val certs = KeyStore.getInstance(KeyStore.getDefaultType()).apply { FileInputStream(jvm).use { load(it, null) } }
                certs.aliases().toList().forEach { alias -> all.setCertificateEntry(alias, certs.getCertificate(alias)) }
            }
            all.setCertificateEntry("stub-oss", key.getCertificate("store"))
            FileOutputStream(trust).use { all.store(it, STORE_PASSWORD.toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", trust.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD)
        if (HttpsURLConnection.getDefaultHostnameVerifier().javaClass.name.startsWith("javax.net.ssl.")) {
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(key, STORE_PASSWORD.toCharArray()) }
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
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
