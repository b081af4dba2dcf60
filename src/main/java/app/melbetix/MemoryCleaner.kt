/*
 * Requests a garbage collection, waits 100 ms, then runs pending finalizers.
 */
package app.melbetix

object MemoryCleaner {

    fun forceGc() {
        Runtime.getRuntime().gc()
        pause()
        System.runFinalization()
    }

    fun pause() {
        try {
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            // An interrupt during the wait becomes an error rather than ending the pause early.
            throw AssertionError()
        }
    }
}
