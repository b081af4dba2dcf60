/*
 * Walks up to the root thread group, lists the live threads, and raises the priority of those
 * whose name contains Finalizer. The work is queued on the shared pool, so install returns without
 * waiting for it.
 */
package com.lanlatix.frame.crash.install

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher

internal class FinalizerPriorityInstaller : CrashInstaller {

    override fun install() {
        // Raises the priority of the Finalizer threads from a pool thread.
        Dispatcher.wenextThreadPoolExecutor.execute { this.boostFinalizerPriority() }
    }

    private fun boostFinalizerPriority() {
        var group = Thread.currentThread().threadGroup
        if (group != null) {
            while (true) {
                group = group.parent ?: break
            }
            val count = group.activeCount()
            // The array has 50% headroom because activeCount is only an estimate and threads can
            // start before enumerate runs; enumerate returns how many slots it filled.
            val arr = arrayOfNulls<Thread>(count + count / 2)
            val n = group.enumerate(arr, false)
            for (i in 0 until n) {
                val t = arr[i]
                val name = t!!.name
                if (name.contains("Finalizer")) {
                    // (5 + 10) / 2 = 7.
                    t.priority = (Thread.NORM_PRIORITY + Thread.MAX_PRIORITY) / 2
                    val tname = t.name
                    val priority = t.priority
                    "Thread[$tname] set priority to $priority"
                }
            }
        }
    }
}
