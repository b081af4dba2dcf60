/*
 * Runs a JDK HttpServer on a loopback port with three handlers: a fixed 10,000-byte body, a 404,
 * and a body that is held back until a latch opens. Before each test the download service is
 * pointed at this server through setInitiator. The first two tests go through
 * downloadManager.downloadResource and getCachedPath. The third test gives tasks straight to
 * DownloadService.instance and reads the start order from task listeners. tearDown releases the
 * latch as well as stopping the server, so no handler thread is still waiting when the server
 * stops.
 */
package com.lanlatix.frame.download

import app.common.Result2
import app.download.listener.TaskListener
import app.oss.config.OssConfig
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.oss.OssService
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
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
    /**
     * Each byte is its index mod 251, so the pattern repeats with a period that is not a power of
     * two. For example, index 300 holds 49. A truncated or shifted file then fails contentEquals.
     */
    private val body = ByteArray(10_000) { (it % 251).toByte() }
    /**
     * All /block handlers wait on this one latch, so a single countDown frees every held request
     * at once.
     */
    private val release = CountDownLatch(1)

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which the tests read back from
        // server.address.port. A backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/res/effect.svga") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/res/missing.svga") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.createContext("/block") { exchange ->
            release.await(10, TimeUnit.SECONDS)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // A cached pool gives each exchange its own thread. Without it, the five held /block
        // requests would hold up the requests for effect.svga behind them.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        setInitiator {
            createService(object : OssConfig {
                override val bucket = "bucket"
                // Reading tokenProvider throws, so any download that took the OSS path would fail
                // the test instead of quietly using it.
                override val tokenProvider: OssService get() = throw IllegalStateException("no OSS path here")
                override val httpClient = OkHttpClient()
            })
        }
    }

    @After
    fun tearDown() {
        release.countDown()
        server.stop(0)
    }

    @Test
    fun downloadResource_savesFileAndCachesIt() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "effects").path
        val base = "http://127.0.0.1:${server.address.port}/res/"

        val result = runBlocking { downloadManager.downloadResource(dir, base + "effect.svga") }

        // The cast throws if the result is a Failure, which fails the test with the wrong type.
        val path = (result as Result2.Success).data
        assertTrue(File(path).readBytes().contentEquals(body))
        assertEquals(path, downloadManager.getCachedPath(dir, base + "effect.svga"))
        // For a saved path such as ".../effects/x.svga", this checks that ".../effects/x.temp" is
        // gone once the download has finished.
        assertFalse(File(path.substringBeforeLast('.') + ".temp").exists())

        val missing = runBlocking { downloadManager.downloadResource(dir, base + "missing.svga") }
        assertTrue(missing is Result2.Failure)
        assertEquals(null, downloadManager.getCachedPath(dir, base + "missing.svga"))
    }

    @Test
    fun downloadResource_urlWithoutExtension_savesFile() {
        // A context can be added after start; this one has no extension in its path, to cover that
        // case.
        server.createContext("/res/avatar") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "avatars").path
        val url = "http://127.0.0.1:${server.address.port}/res/avatar"

        val result = runBlocking { downloadManager.downloadResource(dir, url) }

        val path = (result as Result2.Success).data
        assertTrue(File(path).readBytes().contentEquals(body))
        assertEquals(path, downloadManager.getCachedPath(dir, url))
    }

    @Test
    fun addTask_sameIdWhileWaiting_raisesItsPriority() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "queue")
        dir.mkdirs()
        val base = "http://127.0.0.1:${server.address.port}/"
        val started = Collections.synchronizedList(mutableListOf<String>())
        val done = CountDownLatch(2)
        val listener = object : TaskListener {
            override fun onTaskStart(task: Task) { started += task.id }
            override fun onTaskComplete(task: Task) { done.countDown() }
        }
        fun task(id: String, path: String, priority: TaskPriority) =
            Task(id, base + path, File(dir, "$id.bin").path, TaskPriority.toSortKey(priority))
        val service = DownloadService.instance

        // Five downloads fill every slot, so the next tasks wait in the queue.
        repeat(5) { service.addTask(task("block$it", "block/$it", TaskPriority.NORMAL)) }
        service.addTask(task("b", "res/effect.svga", TaskPriority.NORMAL).apply { listeners.addObserver(listener) })
        // Task "a" enters the queue at LOW, behind "b" at NORMAL, and carries the listener.
        service.addTask(task("a", "res/effect.svga", TaskPriority.LOW).apply { listeners.addObserver(listener) })
        // A second task with the same id "a" and no listener. If it were queued as a separate
        // entry, "a" would still start after "b".
        service.addTask(task("a", "res/effect.svga", TaskPriority.HIGH))
        // Opening the latch lets the five held downloads finish, and the freed slots then start
        // the waiting tasks in priority order.
        release.countDown()

        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The order "a" before "b" shows that the waiting "a" took the HIGH priority.
        assertEquals(listOf("a", "b"), started.toList())
    }
}
