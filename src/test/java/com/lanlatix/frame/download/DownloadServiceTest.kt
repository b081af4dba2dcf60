package com.lanlatix.frame.download

import app.common.Result2
import app.oss.config.OssConfig
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.oss.OssService
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A resource is downloaded by the DownloadService that App installs (setInitiator { createService(config) })
 * from a server on this machine, saved under the dir, and found in the cache afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {

    private lateinit var server: HttpServer
    private val body = ByteArray(10_000) { (it % 251).toByte() }

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/res/effect.svga") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/res/missing.svga") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        setInitiator {
            createService(object : OssConfig {
                override val bucket = "bucket"
                override val tokenProvider: OssService get() = throw IllegalStateException("no OSS path here")
                override val httpClient = OkHttpClient()
            })
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun downloadResource_savesFileAndCachesIt() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "effects").path
        val base = "http://127.0.0.1:${server.address.port}/res/"

        val result = runBlocking { downloadManager.downloadResource(dir, base + "effect.svga") }

        val path = (result as Result2.Success).data
        assertTrue(File(path).readBytes().contentEquals(body))
        assertEquals(path, downloadManager.getCachedPath(dir, base + "effect.svga"))
        assertFalse(File(path.substringBeforeLast('.') + ".temp").exists())

        val missing = runBlocking { downloadManager.downloadResource(dir, base + "missing.svga") }
        assertTrue(missing is Result2.Failure)
        assertEquals(null, downloadManager.getCachedPath(dir, base + "missing.svga"))
    }
}
