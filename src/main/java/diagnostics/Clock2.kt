/*
 * Keeps a one-time start mark and reads SystemClock uptime, which excludes deep sleep.
 */
package diagnostics

import android.os.SystemClock

object Clock2 {
    private var startMillis = 0L

    /**
     * Only the first call sets the mark, because afterwards it is no longer zero.
     */
    fun markStart() {
        if (startMillis == 0L) {
            startMillis = SystemClock.uptimeMillis()
        }
    }

    fun now(): Long = SystemClock.uptimeMillis()
}
