/*
 * Holds the executors the player runs work on, each one built lazily on first access. For
 * background, IO and network work it asks the optional provider first, and builds its own pool
 * only when the provider is null. UI work always goes to a MainThreadExecutor.
 */
package com.opensource.svgaplayer.executor

import app.thread.NamedThreadFactory2
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

public class SVGAExecutors internal constructor(
    private val provider: ExecutorProvider?,
) {

    public val backgroundExecutor: Executor by lazy {
        // A fixed pool of two threads with an unbounded queue, so extra tasks wait in the queue
        // instead of starting threads or being rejected.
        provider?.getBackgroundExecutor() ?: ThreadPoolExecutor(
            2,
            2,
            10, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory2("svga-bg-executors", Thread.NORM_PRIORITY),
        ).apply {
            // Lets even the core threads end after ten idle seconds, so an idle pool holds no
            // threads.
            allowCoreThreadTimeOut(true)
        }
    }

    public val ioExecutor: Executor by lazy {
        provider?.getIoExecutor() ?: ThreadPoolExecutor(
            2,
            2,
            10, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory2("svga-io-executors", Thread.NORM_PRIORITY),
        ).apply {
            allowCoreThreadTimeOut(true)
        }
    }

    public val uiExecutor: Executor by lazy { MainThreadExecutor() }

    public val networkExecutor: Executor by lazy {
        provider?.getNetworkExecutor() ?: ThreadPoolExecutor(
            2,
            2,
            10, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory2("svga-network-executors", Thread.NORM_PRIORITY),
        ).apply {
            allowCoreThreadTimeOut(true)
        }
    }
}
