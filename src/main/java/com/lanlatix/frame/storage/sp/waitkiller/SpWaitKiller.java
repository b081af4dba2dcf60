/*
 * Uses reflection on android.app.QueuedWork to wrap its finisher collection in proxy lists and its
 * sWork queue in a ProxySWork. SpWaitKillerBuilder enables both replacements by default. The
 * constructor fills in DefaultWaitKillerCheck and a logging ExceptionHandler when none were set.
 * install applies the hooks once. An exception goes to the handler and leaves installed false, so
 * a later install runs applyHooks again from the start.
 */
package com.lanlatix.frame.storage.sp.waitkiller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SpWaitKiller {
    private final ExceptionHandler exceptionHandler;
    private Context context;
    private WaitKillerCheck waitKillerCheck;
    private final boolean replaceWorkQueue;
    private final boolean replaceFinisherList;
    private boolean installed;
    private int targetSdk = 0;

    public static SpWaitKillerBuilder builder(Context context) {
        return new SpWaitKillerBuilder(context);
    }

    private SpWaitKiller(SpWaitKillerBuilder builder) {
        // The defaults are written back into the builder itself before its fields are copied.
        if (builder.waitKillerCheck == null) {
            builder.waitKillerCheck = new DefaultWaitKillerCheck();
        }
        if (builder.exceptionHandler == null) {
            builder.exceptionHandler = new ExceptionHandler() {

                @Override
                public void onError(Throwable throwable) {
                    Log.e("SpWaitKillerException", "catch Exception \n"+ Log.getStackTraceString(throwable));
                }
            };
        }
        waitKillerCheck = builder.waitKillerCheck;
        replaceWorkQueue = builder.replaceWorkQueue;
        replaceFinisherList = builder.replaceFinisherList;
        context = builder.context;
        exceptionHandler = builder.exceptionHandler;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // targetSdk decides below whether waitKillerCheck runs before sWork is replaced.
        targetSdk = applicationInfo.targetSdkVersion;
    }

    private void applyHooks() throws Exception {
        Class<?> queuedWorkClass = Class.forName("android.app.QueuedWork");
        if (replaceFinisherList) {
            // Below Android O the field is sPendingWorkFinishers, held as a ConcurrentLinkedQueue.
            // From O on it is sFinishers, a LinkedList. Each is wrapped in its matching proxy
            // around the original collection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Field field_sPendingWorkFinishers = queuedWorkClass.getDeclaredField("sPendingWorkFinishers");
                field_sPendingWorkFinishers.setAccessible(true);
                ConcurrentLinkedQueue originList = (ConcurrentLinkedQueue) field_sPendingWorkFinishers.get(null);
                field_sPendingWorkFinishers.set(null, new ProxyFinishersLinkedList(originList));
            } else {
                Field field_sFinishers = queuedWorkClass.getDeclaredField("sFinishers");
                field_sFinishers.setAccessible(true);
                LinkedList originList = (LinkedList) field_sFinishers.get(null);
                field_sFinishers.set(null, new ProxyFinishersList(originList));
            }
        }
        if (replaceWorkQueue) {
            //Android7及以下不用处理
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The finisher replacement above has already been applied by this point. Only the
                // check and the sWork swap are skipped.
                return;
            }
            // targetSdk 30 及以上时先执行检测，检测结果不影响后续处理
            if (targetSdk >= Build.VERSION_CODES.R) {
                // For the default check, this registers the hidden-API exemption before
                // QueuedWorkFlusher reflects on QueuedWork's private members.
                waitKillerCheck.isWaitKillable(context);
            }
            // A new flusher wraps the current sWork immediately.
            QueuedWorkFlusher.flushPending(new QueuedWorkFlusher());
        }
    }

    public void install() {
        try {
            // 重复安装
            if (installed) {
                return;
            }
            applyHooks();
            // This is set only after applyHooks returns without throwing.
            installed = true;
        } catch (Exception e) {
            // Only exceptions thrown by applyHooks arrive here. QueuedWorkFlusher records its own
            // reflection errors in its failed flag instead of throwing.
            exceptionHandler.onError(e);
        }
    }



    public static class SpWaitKillerBuilder {

        private WaitKillerCheck waitKillerCheck;
        private boolean replaceFinisherList;
        private boolean replaceWorkQueue;
        private Context context;
        private ExceptionHandler exceptionHandler;

        /**
         * Both replacements start enabled. Only the context comes from the caller.
         */
        SpWaitKillerBuilder(Context context) {
            this.context = context;
            this.replaceFinisherList = true;
            this.replaceWorkQueue = true;
        }

        public SpWaitKiller build() {
            return new SpWaitKiller(this);
        }
    }

    /**
     * 把 QueuedWork 的 sWork 替换为 ProxySWork
     */
    private static class QueuedWorkFlusher implements ProxySWork.WorkCallback {

        /**
         * Once true, this stays true and turns flushWork into a no-op.
         */
        private boolean failed = false;
        private Looper looper;
        private Field workField;
        private Object lock = null;

        @SuppressLint("SoonBlockedPrivateApi")
        QueuedWorkFlusher() {
            try {
                Class<?> clazz = Class.forName("android.app.QueuedWork");
                Method handler = clazz.getDeclaredMethod("getHandler");
                handler.setAccessible(true);
                // The looper of QueuedWork's handler is handed to every ProxySWork this flusher
                // creates.
                looper = ((Handler) handler.invoke(null)).getLooper();
                workField = clazz.getDeclaredField("sWork");
                workField.setAccessible(true);
                Field lockField = clazz.getDeclaredField("sLock");
                lockField.setAccessible(true);
                lock = lockField.get(null);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException |
                     NoSuchMethodException | InvocationTargetException e) {
                failed = true;
            }
        }

        @Override
        public void run() {
            // As ProxySWork's callback, run wraps whatever sWork holds at that moment in a new
            // ProxySWork.
            flushWork();
        }

        /**
         * 在 sLock 锁内用 ProxySWork 包装当前的 sWork 并写回
         */
        void flushWork() {
            // This check also comes before the synchronized block, where lock would still be null
            // if the constructor failed.
            if (failed) {
                return;
            }
            // The read and the write of sWork happen together while holding QueuedWork's sLock
            // object.
            synchronized (lock) {
                LinkedList<Runnable> accessWork;
                try {
                    //noinspection unchecked
                    accessWork = (LinkedList<Runnable>) workField.get(null);
                    // 将原始的sWork替换为自定义的队列
                    workField.set(null, new ProxySWork<>(accessWork, looper, this));
                } catch (IllegalAccessException e) {
                    failed = true;
                }
            }
        }

        public static void flushPending(QueuedWorkFlusher instance) {
            instance.flushWork();
        }
    }
}
