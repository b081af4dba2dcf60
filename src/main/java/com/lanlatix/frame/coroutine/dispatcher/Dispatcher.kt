/*
 * Provides shared execution contexts: a main-thread dispatcher and handler, a rotating set of
 * serial HandlerThread handlers, a bounded thread pool that overflows into a backup pool, and
 * scheduled executors. Most of them are created lazily on first access. The serial handlers are
 * shared state guarded by the object's monitor in getSerialHandler, so newSerialDispatcher and
 * renderHandler draw from the same rotation.
 */
package com.lanlatix.frame.coroutine.dispatcher

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.thread.NamedThreadFactory2
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object Dispatcher {

    private val CPU_COUNT: Int = Runtime.getRuntime().availableProcessors()

    /**
     * One handler fewer than the core count, with a minimum of one; 8 cores give 7 serial
     * handlers, and 1 core gives 1.
     */
    private val serialHandlerCount = if (CPU_COUNT - 1 <= 0) 1 else CPU_COUNT - 1

    private var serialIndex = 0

    /**
     * Half of (cores minus one), but at least 2; 8 cores give 7/2 = 3, and 4 cores give 3/2 = 1,
     * raised to 2.
     */
    private val backupPoolSize = 2.coerceAtLeast((CPU_COUNT - 1) / 2)

    private val serialHandlers = HashMap<Int, Handler>(serialHandlerCount)

    val UI: CoroutineDispatcher by lazy { Handler(Looper.getMainLooper()).asCoroutineDispatcher(name = "ui") }

    fun Handler.removeCallbacks(runnable: Runnable) = this.removeCallbacks(runnable)

    /**
     * The cast holds because UI is built from a Handler; immediate runs a block in place when the
     * caller is already on the main thread instead of posting it.
     */
    val mainImmediate: CoroutineDispatcher get() = (UI as HandlerDispatcher).immediate

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun postDelayed(runnable: Runnable, delay: Long) = mainHandler.postDelayed(runnable, delay)

    fun postDelayed(handler: Handler, runnable: Runnable, delay: Long) = handler.postDelayed(runnable, delay)

    fun removeCallbacks(runnable: Runnable) = mainHandler.removeCallbacks(runnable)

    // Hands out the serial handlers round-robin, starting each handler thread on first use.
    @Synchronized
    fun getSerialHandler(): Handler {
        // The index wraps at the handler count; with 7 handlers, the eighth call (serialIndex 7)
        // gets handler 0 again.
        val index = serialIndex % serialHandlerCount
        var serialHandler = serialHandlers[index]
        if (serialHandler == null) {
            val handlerThread = HandlerThread("${index}_serial_thread")
            handlerThread.start()
            serialHandler = Handler(handlerThread.looper)
            serialHandlers[index] = serialHandler
        }
        serialIndex++
        return serialHandler
    }

    fun Handler.postRunnable(runnable: Runnable, delay: Long = 0) {
        // With no delay on the handler's own looper thread, the runnable runs synchronously and
        // returns before posting; otherwise it is posted with the given delay.
        val reallyDelay = if (delay == 0L && Looper.myLooper() == looper) {
            runnable.run()
            return
        } else {
            if (delay == 0L) 0L else delay
        }
        postDelayed(runnable, reallyDelay)
    }

    fun postRunnable(handler: Handler, runnable: Runnable) = handler.postRunnable(runnable)

    // Stat bundles are written and reported in order on one serial thread.
    private val renderHandler by lazy { getSerialHandler() }

    fun render(block: () -> Unit) = renderHandler.postRunnable(Runnable(block))

    private val lowBackupExecutor: ThreadPoolExecutor by lazy {
        // The queue is unbounded, so this fixed-size pool queues work rather than rejecting it,
        // and allowCoreThreadTimeOut lets idle threads exit after 3 seconds.
        ThreadPoolExecutor(backupPoolSize, backupPoolSize, 3L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), NamedThreadFactory2("wenext-backup-thread-pool", Thread.NORM_PRIORITY))
            .apply { allowCoreThreadTimeOut(true) }
    }

    val wenextThreadPoolExecutor: ThreadPoolExecutor by lazy {
        // A SynchronousQueue holds nothing, so each task needs an idle thread or a new one, up to
        // max(20, CPU count); past that limit the task is rejected.
        ThreadPoolExecutor(
            1, 20.coerceAtLeast(CPU_COUNT), 3L,
            TimeUnit.SECONDS, SynchronousQueue(), NamedThreadFactory2("wenext-thread-pool", Thread.NORM_PRIORITY)
        ).apply {
            // Tasks the pool rejects fall back to the backup executor.
            rejectedExecutionHandler = RejectedExecutionHandler { r, _ ->
                lowBackupExecutor.execute(r)
            }
        }
    }

    val WENEXT_THREAD_POOL: CoroutineDispatcher by lazy { wenextThreadPoolExecutor.asCoroutineDispatcher() }

    /**
     * Two calls return dispatchers on the same thread once the rotation wraps.
     */
    fun newSerialDispatcher(): CoroutineDispatcher = getSerialHandler().asCoroutineDispatcher()

    private val scheduledExecutor: ScheduledExecutorService by lazy {
        // Single thread, so scheduled tasks run one at a time.
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory2("wenext-scheduled", Thread.NORM_PRIORITY))
    }

    fun scheduledExecutor() = scheduledExecutor

    /**
     * Creates a new thread on every call; nothing here keeps a reference or shuts it down.
     */
    fun newSerialScheduledExecutor(): ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory2("wenext-serial-scheduled", Thread.NORM_PRIORITY))
}
