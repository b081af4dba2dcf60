package app.graphics

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread

class ReleaseQueue {
    interface Releasable {
        fun release()
    }

    private val lock = Any()
    private var handler = Handler(Looper.getMainLooper())
    private var pending: MutableList<Releasable> = ArrayList<Releasable>()
    private var draining: MutableList<Releasable> = ArrayList<Releasable>()

    /**
     * Swapping the lists under the lock lets release() run outside it, and enqueues during a drain
     * go into the fresh pending list.
     */
    private val drainRunnable = Runnable {
        var toRelease: MutableList<Releasable>
        synchronized(lock) {
            val tmp = pending
            pending = draining
            draining = tmp

            toRelease = draining
        }

        val size = toRelease.size
        for (i in 0..<size) {
            toRelease[i].release()
        }

        // Cleared so this list is empty when the next swap makes it pending again.
        toRelease.clear()
    }

    @AnyThread
    fun remove(releasable: Releasable?) {
        // Only affects items not yet swapped out by a running drain.
        synchronized(lock) { pending.remove(releasable) }
    }

    private val isMainThread: Boolean
        get() = Looper.getMainLooper().thread === Thread.currentThread()

    /**
     * Enqueue a [Releasable] to be released on the main thread. Off the main thread it is released at once.
     *
     * This will deduplicate requests to enqueue the same [Releasable]. Once [Releasable.release] is called on the passed in instance, it is expected
     * to no longer be valid.
     *
     * @param releasable The [Releasable] to be enqueued for release.
     */
    @AnyThread
    fun enqueue(releasable: Releasable) {
        // Off the main thread the item is released at once, without the duplicate check.
        if (!isMainThread) {
            releasable.release()
            return
        }

        var shouldSchedule = false
        synchronized(lock) {
            // Don't enqueue anything more than once.
            if (pending.contains(releasable)) {
                return
            }

            pending.add(releasable)
            // Only the first item added to an empty list posts a drain; later ones share that
            // post.
            if (pending.size == 1) {
                shouldSchedule = true
            }
        }

        if (shouldSchedule) {
            handler.post(drainRunnable)
        }
    }

}
