package com.lanlatix.frame.storage.sp.waitkiller;

import java.util.LinkedList;

/**
 * Stands in for QueuedWork.sFinishers (Android O and later). Finishers are still added to and
 * removed from the original list, but waitToFinish, which polls them to wait for pending writes,
 * finds none, so the main thread does not block on SharedPreferences writes.
 */
class ProxyFinishersList<T> extends LinkedList<T> {
    private final LinkedList<T> origin;

    ProxyFinishersList(LinkedList<T> origin) {
        this.origin = origin;
    }

    @Override
    public boolean add(T t) {
        return origin.add(t);
    }

    @Override
    public boolean remove(Object o) {
        return origin.remove(o);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public T poll() {
        return null;
    }
}
