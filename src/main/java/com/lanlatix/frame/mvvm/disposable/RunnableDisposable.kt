/*
 * Runs a stored Runnable at most once. dispose atomically swaps it for null, and that null also
 * marks the object disposed.
 */
package com.lanlatix.frame.mvvm.disposable

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds a [Runnable] that is run once when disposed.
 */
internal class RunnableDisposable(runnable: Runnable) : AtomicReference<Runnable?>(runnable) {

    constructor(action: () -> Unit) : this(Runnable(action))

    private fun onDisposed(runnable: Runnable) {
        runnable.run()
    }

    fun dispose() {
        val wrapped = get()
        if (wrapped != null) {
            // Only the caller that wins getAndSet receives the runnable.
            val runnable = getAndSet(null)
            if (runnable != null) onDisposed(runnable)
        }
    }

    val disposed: Boolean get() = get() == null
}
