package com.lanlatix.frame.storage.sp.waitkiller;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Stands in for QueuedWork.sWork (Android O and later). When the main thread takes the pending
 * work (processPendingWork clones sWork in waitToFinish), it gets an empty list and the work is
 * handed to QueuedWork's own thread instead, so the writes still happen, off the main thread.
 * Then the callback wraps the new sWork again.
 */
class ProxySWork<T> extends LinkedList<T> {

    interface WorkCallback {
        void run();
    }

    private final Looper queuedWorkLooper;
    private final WorkCallback callback;

    ProxySWork(LinkedList<T> origin, Looper queuedWorkLooper, WorkCallback callback) {
        super(origin);
        this.queuedWorkLooper = queuedWorkLooper;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return super.clone();
        }
        final LinkedList<T> work = new LinkedList<>(this);
        new Handler(queuedWorkLooper).post(new Runnable() {
            @Override
            public void run() {
                for (T item : work) {
                    ((Runnable) item).run();
                }
                callback.run();
            }
        });
        return new LinkedList<T>();
    }
}
