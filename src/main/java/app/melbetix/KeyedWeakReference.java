/*
 * Weak reference that carries a unique key, the referent's class name, a description and the
 * uptime it was watched at. When the referent is collected and the reference is enqueued, the
 * owner can find and drop the matching map entry by key.
 */
package app.melbetix;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import diagnostics.Clock2;

public final class KeyedWeakReference extends WeakReference<Object> {

    public final String key;
    public final String name;
    public final String description;
    public final long watchUptimeMillis;
    /**
     * Stays -1 until the object is judged retained; volatile because it may be written on a
     * different thread from the one that created the reference.
     */
    public volatile long retainedUptimeMillis = -1L;

    public KeyedWeakReference(
            Object referent, String key, String name, String description, ReferenceQueue<Object> referenceQueue) {
        this(referent, key, name, description, Clock2.INSTANCE.now(), referenceQueue);
    }

    public KeyedWeakReference(Object referent, String key, String name,
                              String description, long watchUptimeMillis, ReferenceQueue<Object> referenceQueue) {
        super(referent, referenceQueue);
        this.key = key;
        this.name = name;
        this.description = description;
        this.watchUptimeMillis = watchUptimeMillis;
    }

    @Override
    public String toString() {
        return "KeyedWeakReference{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", watchUptimeMillis=" + watchUptimeMillis +
                ", retainedUptimeMillis=" + retainedUptimeMillis +
                '}';
    }
}
