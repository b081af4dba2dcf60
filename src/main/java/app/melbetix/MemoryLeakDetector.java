/*
 * Detects activities that stay reachable after they are destroyed. Each onActivityDestroyed wraps
 * the activity in a KeyedWeakReference tied to referenceQueue and stores it in watchedObjects
 * under a random key. It then registers a CheckRetainedObjectTask with GcWatcher, and on a lazily
 * started HandlerThread schedules a forced GC after 1000 ms and a stale check after 5000 ms.
 * removeStaleObjects first drops entries whose referents were collected, then reports entries that
 * outlived both a GC and the delay as LeakStat tasks.
 */
package app.melbetix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.frame.apm.plugins.memory.memoryleak.LeakStat;
import com.lanlatix.frame.util.AppLifecycleListener;
import com.lanlatix.frame.util.AppUtil;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import diagnostics.Clock2;

import plugin.LeakDetectorPlugin;

import task.TaskManager;

public class MemoryLeakDetector extends LeakDetectorPlugin {

    private static final String TAG = "MemoryLeakPlugin";
    /**
     * Delay in milliseconds before a GC is forced after a destroy.
     */
    private static final int DESTROY_DELAY = 1000;
    /**
     * Used both as the delay before the stale check runs and as the minimum time an object must be
     * watched before it counts as retained.
     */
    private static final int REMOVE_TARGET_DELAY = 5000;

    public final ToggleFlag config;
    public static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    /**
     * Keyed by the UUID from watchObject; concurrent because the finalizer thread and the detect
     * thread both remove entries.
     */
    public static final Map<String, KeyedWeakReference> watchedObjects = new ConcurrentHashMap<>();
    public static HandlerThread detectThread;
    public static Handler detectHandler;
    public static boolean checking = false;
    /**
     * Uptime of the last GC seen by a CheckRetainedObjectTask; removeStaleObjects reports only
     * objects watched before it.
     */
    public volatile long lastGcUptimeMillis;

    public MemoryLeakDetector(ToggleFlag config) {
        this.config = config;
    }

    @Override
    public boolean setup(Context context) {
        TaskManager.getInstance().getLogger().log(TAG, "setup, enable:" + isEnabled());
        if (isEnabled()) {
            AppUtil.INSTANCE.addActivityCallback(new AppLifecycleListener() {
                @Override
                public void onForeground() {

                }

                @Override
                public void onBackground() {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // desc holds the key returned by watchObject, which the task below logs.
                    String desc = watchObject(activity, activity.getClass().getName() + " received Activity#onDestroy() callback");
                    // The thread and handler are created on the first destroy and kept in static
                    // fields for later ones.
                    if (detectThread == null) {
                        detectThread = new HandlerThread("MemoryLeakPlugin-detect");
                        detectThread.start();
                    }
                    if (detectHandler == null) {
                        detectHandler = new Handler(detectThread.getLooper());
                    }
                    if (checking) {
                        return;
                    }
                    // The task runs when GcWatcher's sentinel is next collected, whether by the GC
                    // forced below or by an earlier one.
                    GcWatcher.addPendingTask(new CheckRetainedObjectTask(desc));
                    // Cancelling the pending GC first means a burst of destroys within 1000 ms
                    // forces a single GC, while each destroy still posts its own stale check.
                    detectHandler.removeCallbacks(gcRunnable);
                    detectHandler.postDelayed(gcRunnable, DESTROY_DELAY);
                    detectHandler.postDelayed(removeStaleRunnable, REMOVE_TARGET_DELAY);
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void teardown() {
    }

    private boolean isEnabled() {
        return config.getEnabled();
    }

    private void triggerGc() {
        GcTrigger.INSTANCE.trigger();
    }

    /**
     * Reports watched objects that are still reachable after a GC and the retain delay.
     */
    private synchronized void removeStaleObjects() {
        // Collected referents are dropped before the scan so they are never reported.
        drainReferenceQueue();
        if (watchedObjects.isEmpty()) {
            return;
        }
        // Refs watched before the last GC and for longer than the delay count as retained.
        long uptimeMillis = Clock2.now();
        List<KeyedWeakReference> retainedReferences = new LinkedList<>();
        for (Iterator<Map.Entry<String, KeyedWeakReference>> entries = watchedObjects.entrySet().iterator();
             entries.hasNext(); ) {
            Map.Entry<String, KeyedWeakReference> entry = entries.next();
            final KeyedWeakReference ref = entry.getValue();

            if (ref == null) {
                entries.remove();
                continue;
            }
            // Both conditions must hold: a GC was seen after the watch, and at least
            // 5000 ms passed. Watched at 10000 and checked at 15000 gives 5000, so it is retained.
            // At 14999 it is kept for a later check.
            if (lastGcUptimeMillis > ref.watchUptimeMillis && uptimeMillis - ref.watchUptimeMillis >= REMOVE_TARGET_DELAY) {
                entries.remove();
                retainedReferences.add(ref);
            }
        }
        // Stamps and reports the retained references after the iteration ends; each LeakStat is
        // submitted to the task runner together with this plugin.
        for (KeyedWeakReference retainedRef : retainedReferences) {
            retainedRef.retainedUptimeMillis = uptimeMillis;
            LeakStat leakStat = new LeakStat(retainedRef);
            TaskManager.getInstance().getTaskRunner().submit(this, leakStat);
        }
    }

    private void drainReferenceQueue() {
        Reference<? extends Object> ref;
        // Each polled reference had its referent collected, so its key leaves watchedObjects; the
        // cast assumes every queued reference is a KeyedWeakReference.
        while ((ref = referenceQueue.poll()) != null) {
            KeyedWeakReference removedRef = (KeyedWeakReference) ref;
            new StringBuilder().append("remove ").append(removedRef.name);
            watchedObjects.remove(removedRef.key);
        }
    }

    /**
     * Identifies the given {@code object} instance as being expected to be garbage collected
     * within a certain period of time. Returns the key it is watched under.
     */
    private String watchObject(Object watchedTarget, String description) {
        // A random UUID key keeps two watches of the same activity class apart.
        String key = UUID.randomUUID().toString();
        KeyedWeakReference reference =
                new KeyedWeakReference(
                        watchedTarget, key, watchedTarget.getClass().getName(), description,
                        referenceQueue);
        watchedObjects.put(key, reference);
        return key;
    }


    public class CheckRetainedObjectTask implements Runnable {
        public String description;

        public CheckRetainedObjectTask(String description) {
            this.description = description;
        }

        @Override
        public void run() {
            Log.i("MemoryLeakPlugin", "CheckRetainedObjectTask: " + description);
            // Runs on the finalizer thread after a GC, so the current time marks a GC that came
            // after any object watched earlier.
            lastGcUptimeMillis = Clock2.now();
            removeStaleObjects();
            // Removes itself so that later GCs do not run this check again.
            GcWatcher.removePendingTask(this);
        }
    }

    /**
     * Posted after DESTROY_DELAY to force a collection through GcTrigger.
     */
    public Runnable gcRunnable = new Runnable() {
        @Override
        public void run() {
            triggerGc();
        }
    };

    /**
     * Posted after REMOVE_TARGET_DELAY as a check that does not wait for a GC callback.
     */
    public Runnable removeStaleRunnable = new Runnable() {
        @Override
        public void run() {
            removeStaleObjects();
        }
    };
}
