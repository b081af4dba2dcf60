/*
 * Builds fixed-size thread pools: zaa makes one thread with the given factory, and zab makes four
 * threads with the default factory, both through zac.
 */
package app.drawable;

import com.google.android.gms.internal.base.zaq;
import com.google.android.gms.internal.base.zar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorFactory implements zaq {

  public ExecutorFactory(zar zar) {}

  @Override
  public final ExecutorService zaa(ThreadFactory threadFactory, int i) {
    return zac(1, threadFactory, 1);
  }

  @Override
  public final ExecutorService zab(int i, int i1) {
    return zac(4, Executors.defaultThreadFactory(), 2);
  }

  @Override
  public final ExecutorService zac(int i, ThreadFactory threadFactory, int i1) {
    // Core and max are both i and the queue is unbounded, so with i = 4 a fifth task waits instead
    // of adding a thread.
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
        i,
        i,
        60L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(),
        threadFactory);
    // Idle core threads exit after 60 seconds; a zero keep-alive would throw here.
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    // Wrapping hides the setters, so callers cannot resize the pool.
    return Executors.unconfigurableExecutorService(threadPoolExecutor);
  }
}
