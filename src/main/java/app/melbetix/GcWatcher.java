/*
 * Runs registered tasks each time the garbage collector reclaims a sentinel object. Only a
 * WeakReference holds the FinalizerSentinel, so a collection triggers its finalize(), which
 * records the uptime, runs a snapshot of pendingTasks and arms a fresh sentinel for the next GC.
 * Callers add and remove tasks under the pendingTasks lock, and the tasks themselves run on the
 * finalizer's thread.
 */
package app.melbetix;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GcWatcher {

    public static long lastGcUptimeMillis = 0;

    public static WeakReference<FinalizerSentinel> sentinelRef = new WeakReference<>(new FinalizerSentinel());
    public static final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Reused by toArray(); when the list outgrows it a larger array replaces it, and each slot is
     * nulled after its task runs so the snapshot keeps no task alive.
     */
    public static Runnable[] pendingTaskSnapshot = new Runnable[1];

    public static ArrayList getPendingTasks() {
        return pendingTasks;
    }

    public static void addPendingTask(Runnable runnable) {
        synchronized (pendingTasks) {
            pendingTasks.add(runnable);
        }
    }

    public static void removePendingTask(Runnable runnable) {
        synchronized (pendingTasks) {
            pendingTasks.remove(runnable);
        }
    }

    public static final class FinalizerSentinel {

        /**
         * Runs when the sentinel is collected: runs the pending tasks, then arms a new sentinel.
         */
        @Override
        public void finalize() {
            lastGcUptimeMillis = SystemClock.uptimeMillis();

            synchronized (GcWatcher.getPendingTasks()) {
                pendingTaskSnapshot = (Runnable[]) GcWatcher.getPendingTasks().toArray(pendingTaskSnapshot);
            }
            for (int i = 0; i < pendingTaskSnapshot.length; ++i) {
                Runnable runnable = pendingTaskSnapshot[i];
                pendingTaskSnapshot[i] = null;
                if(runnable != null) {
                    runnable.run();
                }
            }
            sentinelRef = new WeakReference<>(new FinalizerSentinel());
        }
    }
}
