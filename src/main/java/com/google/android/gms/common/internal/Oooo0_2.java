/*
 * Holds one shared executor that runs submitted tasks one at a time, in submission order, on a
 * single thread made by a "CallbackExecutor" thread factory. The static initializer builds it
 * once, when the class loads.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.common.zzh;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Oooo0_2 {
  public static final ExecutorService OooO00o;

  static {
    zzh.zza();
    NamedThreadFactory namedThreadFactory = new NamedThreadFactory("CallbackExecutor");
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue(),
        namedThreadFactory);
    // The one thread exits after 60 idle seconds, so no thread is kept alive while the queue is
    // empty.
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    // Callers get a wrapper, so they cannot change the pool's settings.
    OooO00o = Executors.unconfigurableExecutorService(threadPoolExecutor);
  }
}
