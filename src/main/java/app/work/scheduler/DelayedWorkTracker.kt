package app.work.scheduler

import androidx.work.impl.o000OO_2
import androidx.work.impl.o0O0O00_2
import androidx.work.o00Ooo_2
import java.util.concurrent.TimeUnit

/** Tracks delayed work instances and schedules a launcher task that stops them. */
class DelayedWorkTracker @JvmOverloads constructor(
    private val scheduler: o00Ooo_2,
    private val launcher: o000OO_2,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val runnables: MutableMap<o0O0O00_2, Runnable> = LinkedHashMap()

    /** Cancels a previously scheduled timer. */
    fun cancel(token: o0O0O00_2) {
        // Removal happens under the lock but the scheduler call happens outside it. An unknown or
        // already cancelled token is a no-op.
        val runnable = synchronized(lock) { runnables.remove(token) }
        if (runnable != null) {
            scheduler.OooO00o(runnable)
        }
    }

    /** Schedules a stop task for the token. */
    fun schedule(token: o0O0O00_2) {
        val runnable = Runnable { stopWorkTask(token) }
        // Recorded before handing to the scheduler, so a cancel made once the task can run will
        // find it.
        synchronized(lock) { runnables[token] = runnable }
        scheduler.OooO0O0(delayMillis, runnable)
    }

    private fun stopWorkTask(token: o0O0O00_2) {
        // 3 is the stop reason handed to the launcher
        launcher.OooO0Oo(token, 3)
    }
}
