/*
 * Runs update about once a second on the shared background handler; each run reposts itself until
 * cancel removes it.
 */
package com.lanlatix.frame.debug.datasource

abstract class PeriodicDataManager {
    private val refreshTask = Runnable {
        update()
        schedule()
    }

    open fun schedule() {
        performanceHandler.removeCallbacks(refreshTask)
        performanceHandler.postDelayed(refreshTask, 1000)
    }

    open fun cancel() {
        performanceHandler.removeCallbacks(refreshTask)
    }

    abstract fun update()
}
