package com.lanlatix.frame.storage.sp.waitkiller;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stands in for QueuedWork.sPendingWorkFinishers (before Android O); like ProxyFinishersList,
 * finishers go to the original queue while waitToFinish polls none.
 */
class ProxyFinishersLinkedList<T> extends ConcurrentLinkedQueue<T> {
    private final ConcurrentLinkedQueue<T> origin;

    ProxyFinishersLinkedList(ConcurrentLinkedQueue<T> origin) {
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
