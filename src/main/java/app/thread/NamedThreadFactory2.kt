/*
 * Wraps the JDK default thread factory, renaming each thread baseName-N with a counter that starts
 * at 0 and applying a fixed priority.
 */
package app.thread

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory2(private val baseName: String, private val priority: Int) : ThreadFactory {
    private val delegate: ThreadFactory = Executors.defaultThreadFactory()
    private val threadCounter = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        return delegate.newThread(runnable).apply {
            // getAndIncrement keeps the numbers unique across threads; with baseName "io" the
            // threads are named io-0, io-1 and so on.
            name = baseName + "-" + threadCounter.getAndIncrement()
            priority = this@NamedThreadFactory2.priority
        }
    }
}
