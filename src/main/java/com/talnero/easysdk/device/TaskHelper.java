/*
 * Runs work on thread pools and delivers each task's result on the Android main thread. runTask
 * picks a pool from the ExecMode, schedules a Runnable that calls execute() and stores any error
 * in the task, then posts a MSG_MAIN_CALLBACK message whose handler calls callback(error). A
 * MainThreadTask skips the pools and only has its callback run, at once when already on the main
 * thread with no delay, otherwise through the same message. The cancelled flag is checked before
 * execute, before posting and again in the handler.
 */
package com.talnero.easysdk.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import reference.TaskReference;
import syvito.util.Assertions;
import syvito.util.SdkLog;

public final class TaskHelper {
    /**
     * SINGLE selects singlePool, each loader mode its same-named pool, and MULTIPLE multiPool.
     */
    public static enum ExecMode {
        SINGLE, MULTIPLE, PLOADER, GLOADER, OLOADER, CLOADER, ALOADER
    }

    /**
     * Subclasses put background work in execute and main-thread result handling in callback; the
     * protected fields are written by runTask, the pool Runnable and the main handler.
     */
    public static abstract  class Task2 {

        /**
         * Numbers are drawn only while debugging is enabled at construction; otherwise mSeqNo
         * stays 0.
         */
        private static AtomicInteger mNextSeqNo = new AtomicInteger(0);

        // task execute thread
        protected boolean mSingleThread = false;

        protected Object mCookie;

        protected Future<?> mFuture = null;

        /**
         * Volatile because cancel can come from any thread while a pool thread and the main thread
         * read the flag.
         */
        protected volatile boolean mCancelled = false;

        /**
         * Set on the pool thread when execute throws and handed to callback on the main thread; a
         * Throwable that is not an Exception is wrapped in a RuntimeException.
         */
        protected Exception mError = null;
 
        private int mSeqNo;

        public Task2() {
            if (TaskPool.isDebugEnabled()) {
                mSeqNo = mNextSeqNo.incrementAndGet();
            }
        }

        public Task2(Object cookie) {
            mCookie = cookie;

            if (TaskPool.isDebugEnabled()) {
                mSeqNo = mNextSeqNo.incrementAndGet();
            }
        }

        public abstract void execute() throws Exception;

        public abstract void callback(Exception e);

        public final void cancel(boolean mayInterruptIfRunning) {
            // Setting the flag first means a Runnable that is already inside execute will not post
            // its callback, and the handler skips any callback message already queued.
            mCancelled = true;
            
            try {
                if (mFuture != null) {
                    mFuture.cancel(mayInterruptIfRunning);
                }
            } catch (Exception e) {
                SdkLog.warn("TaskHelper", e.toString());
            }
            
            // remove callbacks from main message queue
            getMainHandler().removeMessages(MSG_MAIN_CALLBACK, this);
        }

        public final boolean isCancelled() {
            return mCancelled;
        }
    }
    
    /**
     * execute does nothing here; runTask never hands such a task to a pool and only arranges its
     * callback.
     */
    public static abstract class MainThreadTask extends Task2 {
        public MainThreadTask() {
            super();
        }

        @Override
        public void execute() {
        }
        
        public MainThreadTask(Object cookie) {
            super(cookie);
        }    
    }

    public static Task2 executeTask(Task2 task2) {
        return runTask(ExecMode.MULTIPLE, task2, 0, 0, null);
    }

    public static Task2 executeDelayed(Task2 task2, long delay) {
        return runTask(ExecMode.MULTIPLE, task2, delay, 0, null);
    }
    
    /**
     * execDelay postpones the start on the pool; callbackDelay counts from the end of execute.
     * Example: delays of 100 and 50 run execute after about 100 ms and the callback about 50 ms
     * after execute returns.
     */
    public static Task2 executeWithDelays(Task2 task2, long execDelay, long callbackDelay) {
        return runTask(ExecMode.MULTIPLE, task2, execDelay, callbackDelay, null);
    }

    public static Task2 runTask(ExecMode execMode, Task2 task2, long execDelay, long callbackDelay,
                                String taskName) {
        Assertions.assertNotNull(task2);
        // Both delays must be non-negative.
        Assertions.assertTrue(execDelay >= 0 && callbackDelay >= 0);

        // The Runnable and the main-thread message carry this reference rather than the task; the
        // handler releases it after reading the task.
        final TaskReference<Task2> reference = new TaskReference<Task2>(task2);
        final Task2 task = task2;

        // Recorded so the handler can later pick singlePool or multiPool for debug logging; loader
        // modes count as not single.
        final boolean singleThread = (execMode == ExecMode.SINGLE);
        task.mSingleThread = singleThread;

        if (task2 instanceof MainThreadTask) {
            // A MainThreadTask that is already cancelled is returned with nothing scheduled.
            if (task.isCancelled()) {
                return task;
            }

            // execute immediately if callbackDelay is 0 && current thread is main thread
            if (0 == callbackDelay && Looper.myLooper() == Looper.getMainLooper()) {
                // A callback that throws an Exception or any other Throwable is logged.
                try {
                    task.callback(null);
                } catch (Exception e) {
                    SdkLog.warnWithCause("TaskHelper", e.toString(), e);
                } catch (Throwable e) {
                    SdkLog.error("TaskHelper", e);
                }
            } else {
                // Off the main thread, or with a delay, both delays are added: execDelay 100 and
                // callbackDelay 0 post the callback 100 ms later.
                Message msg = getMainHandler().obtainMessage(MSG_MAIN_CALLBACK, reference);
                getMainHandler().sendMessageDelayed(msg, callbackDelay + execDelay);
            }

            return task2;
        }

        try {
            TaskPool pool;

            if (singleThread) {
                pool = getSinglePool();
            } else if (execMode == ExecMode.PLOADER) {
                pool = pLoaderPool;
            } else if (execMode == ExecMode.GLOADER) {
                pool = gLoaderPool;
            } else if (execMode == ExecMode.OLOADER) {
                pool = oLoaderPool;
            } else if (execMode == ExecMode.CLOADER) {
                pool = cLoaderPool;
            } else if (execMode == ExecMode.ALOADER) {
                pool = aLoaderPool;
            } else {
                pool = getMultiPool();
            }
            
            final TaskPool selectedPool = pool;
            // Runs on a pool thread; cancellation is checked before execute and again after it, so
            // a cancel during execute suppresses the callback.
            task.mFuture = selectedPool.scheduleTask(new Runnable() {
                @Override
                public void run() {
                    Task2 task2 = reference.get();

                    if (TaskPool.isDebugEnabled()) {
                        selectedPool.logBeforeExecute(task2.mSeqNo);
                    }
                    
                    // 1. execute
                    if (task2.isCancelled()) {
                        return;
                    }

                    try {
                        task2.execute();
                    } catch (Exception e) {
                        task2.mError = e;
                        SdkLog.warnWithCause("TaskHelper", e.toString(), e);
                    } catch (Throwable e) {
                        task2.mError = new RuntimeException(e);
                        SdkLog.error("TaskHelper", e);
                    }

                    // 2. run callback
                    if (task2.isCancelled()) {
                        return;
                    }

                    Message msg = getMainHandler().obtainMessage(MSG_MAIN_CALLBACK, reference);
                    // Posting through mainHandler moves the callback onto the main looper thread,
                    // with callbackDelay measured from this point.
                    getMainHandler().sendMessageDelayed(msg, callbackDelay);
                }
            }, execDelay, task.mSeqNo, taskName);
        } catch (RejectedExecutionException e) {
            // A rejected schedule is logged and null is returned instead of the task, so callers
            // must handle null.
            SdkLog.warn("TaskHelper", e.toString());

            return null;
        }

        return task;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
    
    /**
     * ScheduledThreadPoolExecutor with a fixed core thread count; scheduleTask records the task's
     * name while debugging and schedules with a delay in milliseconds.
     */
    public static class TaskPool extends ScheduledThreadPoolExecutor {
        
        /**
         * Gates sequence numbers, name recording and logging; taskNames is one map shared by all
         * pools, keyed by sequence number and written in scheduleTask.
         */
        public static boolean debugEnabled = false;
        
        public static SparseArray<String> taskNames = new SparseArray<String>();
        
        static {
            if (debugEnabled) {
                taskNames = new SparseArray<String>();

            }
        }

        public TaskPool(int nThread) {
            super(nThread);
        }
        
        public static boolean isDebugEnabled() {
            return debugEnabled;
        }
                
        public Future<?> scheduleTask(Runnable runnable, long execDelay, int seqNo, String taskName) {
            if (debugEnabled && taskName != null) {
                taskNames.put(seqNo, taskName);
            }
            
            return super.schedule(runnable, execDelay, TimeUnit.MILLISECONDS);
        }
        
        public void logBeforeExecute(int seqNo) {
            if (!debugEnabled) {
                return;
            }
            
            Assertions.assertNotNull(taskNames);
            
            String taskName = taskNames.get(seqNo);
            SdkLog.verbose("TaskHelper", "before execute: " + taskName);
        }
        
        /**
         * Called from the main handler after the callback; deleting the entry keeps the shared
         * name map from growing.
         */
        public void logAfterExecute(int seqNo, Throwable t) {
            if (!debugEnabled) {
                return;
            }
            
            Assertions.assertNotNull(taskNames);
            
            String taskName = taskNames.get(seqNo);
            SdkLog.verbose("TaskHelper", "before execute: " + taskName);
            if (t != null) {
                SdkLog.warn("TaskHelper", "after execute: " + taskName + ", e = " + t.toString());
            } else {
                SdkLog.verbose("TaskHelper", "after execute: " + taskName);
            }
            
            // remove taskName
            taskNames.delete(seqNo);
        }
    };
    
    public static class BoundedTaskPool extends TaskPool {
        public int maxQueueSize;

        public BoundedTaskPool(int nThread, int maxQueueSize) {
            super(nThread);

            this.maxQueueSize = maxQueueSize;
        }
        
        @Override
        public Future<?> scheduleTask(Runnable runnable, long execDelay, int seqNo, String taskName) {
            // The test is strictly greater, so with maxQueueSize 24 the queue can hold 25 before a
            // drop, and one task is dropped per schedule call; take() removes the earliest-due
            // task, which then never runs and never gets a callback.
            if (getQueue().size() > maxQueueSize) {
                try {
                    // drop the head task of the queue
                    getQueue().take();
                } catch (InterruptedException e) {
                    SdkLog.warn("TaskHelper", e.toString());
                }
            }

            return super.scheduleTask(runnable, execDelay, seqNo, taskName);
        }
    }

    /**
     * The message "what" used both when posting callbacks and in cancel's removeMessages.
     */
    private static final int MSG_MAIN_CALLBACK = 1;
    
    /**
     * Bound to the main looper when the class loads, so posts from any thread run handleMessage on
     * the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MAIN_CALLBACK:
                    TaskReference<Task2> reference = (TaskReference<Task2>) msg.obj;
                    Task2 task2 = reference.get();
                    // Each message is handled once, so the reference is released right after the
                    // task is read from it.
                    reference.release();
                    // Catches a cancel made after the message was posted.
                    if (task2.isCancelled()) {
                        return;
                    }

                    try {
                        task2.callback(task2.mError);
                    } catch (Exception e) {
                        SdkLog.warnWithCause("TaskHelper", e.toString(), e);
                    } catch (Throwable e) {
                        SdkLog.error("TaskHelper", e);
                    }
                    
                    // The pool is used only for debug logging, which reads the static name map, so
                    // mapping loader modes to multiPool does not change which names are found.
                    TaskPool pool = task2.mSingleThread ? getSinglePool() : getMultiPool();
                    if (TaskPool.isDebugEnabled()) {
                        pool.logAfterExecute(task2.mSeqNo, task2.mError);
                    }
                    
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    
    /**
     * One thread: SINGLE tasks run one at a time, in order of due time.
     */
    public static TaskPool singlePool = new TaskPool(1);
    
    public static TaskPool multiPool = new TaskPool(5);
    
    public static TaskPool getSinglePool() {
        return singlePool;
    }

    public static TaskPool getMultiPool() {
        return multiPool;
    }
    
    public static ExecutorService cachedPool1 = Executors.newCachedThreadPool();
     
    public static ExecutorService cachedPool2 = Executors.newCachedThreadPool();
     
    public static ExecutorService cachedPool3 = Executors.newCachedThreadPool();
    
    public static ExecutorService cachedPool4 = Executors.newCachedThreadPool();

    /**
     * Loader pools: two threads each, dropping the head once more than 24 (p and g) or 48 (o)
     * tasks are queued.
     */
    public static BoundedTaskPool pLoaderPool = new BoundedTaskPool(2, 24);

    public static BoundedTaskPool gLoaderPool = new BoundedTaskPool(2, 24);
     
    public static BoundedTaskPool oLoaderPool = new BoundedTaskPool(2, 48);
     
    public static BoundedTaskPool backupLoaderPool = new BoundedTaskPool(1, 48);

    public static TaskPool serialPool = new TaskPool(1);

    public static TaskPool backgroundPool = new TaskPool(5);

    public static TaskPool cLoaderPool = new TaskPool(5);
    
    public static TaskPool aLoaderPool = new TaskPool(5);
     
    // for schedule task
    public static ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    public static Handler bgHandler;
    
    static {
        // Started at class load, so work posted to bgHandler runs one message at a time on this
        // dedicated looper thread.
        HandlerThread bgHandlerThread = new HandlerThread("TaskHelper.BgHandlerThread");
        bgHandlerThread.start();
        bgHandler = new Handler(bgHandlerThread.getLooper());
    }
}
