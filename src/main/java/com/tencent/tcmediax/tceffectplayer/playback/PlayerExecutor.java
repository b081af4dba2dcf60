/*
 * Supplies one shared single-thread executor for effect playback, created the first time
 * SingletonHolder.INSTANCE is read. Tasks run one at a time in submission order from an unbounded
 * queue, so DiscardPolicy only drops tasks once the pool has been shut down.
 */
package com.tencent.tcmediax.tceffectplayer.playback;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 特效播放线程池（单线程）
 */
public class PlayerExecutor {

    public static class SingletonHolder {
        public static final PlayerExecutor INSTANCE = new PlayerExecutor();
    }

    public final ThreadPoolExecutor executor;

    public PlayerExecutor() {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(
                1, 1, 0, TimeUnit.SECONDS, workQueue, new NamedThreadFactory2(), new ThreadPoolExecutor.DiscardPolicy());
    }

    public static class NamedThreadFactory2 implements ThreadFactory {
        /**
         * Static, so each factory gets its own pool number in the prefix. threadIndex then numbers
         * threads within that factory, giving names such as TCEffect-Pool-1-thread-1.
         */
        public static final AtomicInteger threadCounter = new AtomicInteger(1);
        public final AtomicInteger threadIndex = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory2() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "TCEffect-Pool-" + threadCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadIndex.getAndIncrement(), 0L);
            // New threads inherit daemon state and priority from the creating thread, so both are
            // normalised here. Because it is non-daemon, the core thread, which never times out,
            // keeps the JVM alive.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
