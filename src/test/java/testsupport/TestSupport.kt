package testsupport

import android.app.Application
import android.os.Looper
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper until [condition] holds or [timeoutMs] has passed: the answers of the server stand-in, file
 * loads and players come back on other threads and are handed to the main thread. Answers whether it held.
 */
fun idleMainUntil(timeoutMs: Long = 30_000, condition: () -> Boolean): Boolean = mainUntil(timeoutMs, condition) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(20)
}

/**
 * As idleMainUntil, but looks after each task of the main looper: for what a later task takes away again, such as a
 * player view that the renderer stand-in's error (on a file it cannot read) removes.
 */
fun runMainTasksUntil(timeoutMs: Long = 30_000, condition: () -> Boolean): Boolean = mainUntil(timeoutMs, condition) {
    val main = shadowOf(Looper.getMainLooper())
    if (main.isIdle) Thread.sleep(10) else main.runOneTask()
}

/** Takes [step] until [condition] holds or [timeoutMs] has passed; answers whether it held. */
private fun mainUntil(timeoutMs: Long, condition: () -> Boolean, step: () -> Unit): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < deadline) step()
    return condition()
}

/**
 * Push subscriptions are made on the network thread, while pushes are handed out from a thread pool: a test that has
 * the stand-in push right after subscribing waits here until the network thread has run what was queued before.
 */
fun awaitNetworkThread() {
    val done = CountDownLatch(1)
    com.lanlatix.frame.network.util.postNetworkTask(Runnable { done.countDown() })
    done.await(10, TimeUnit.SECONDS)
}

/** For a test without App: the app context and the image pipeline (Fresco) that App.onCreate sets up. */
fun setUpContextAndImages(): Application {
    val app = RuntimeEnvironment.getApplication()
    AppUtil.init(app)
    if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
    return app
}

/**
 * FileProvider keeps each authority's roots (the app's files and cache folders) in a static map from its first use,
 * and Robolectric gives every test new folders: a later test's files would be outside the kept roots (no uri).
 * Tests that make file uris call this before and after.
 */
fun forgetFileProviderRoots() {
    val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    synchronized(cache.get(null)!!) { (cache.get(null) as MutableMap<*, *>).clear() }
}
