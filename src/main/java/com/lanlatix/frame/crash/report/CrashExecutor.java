/*
 * Runs crash-report tasks on a static pool of two threads shared by all callers, and execute
 * submits each task at once with no delay.
 */
package com.lanlatix.frame.crash.report;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CrashExecutor {

  public static ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

  public static void execute(Runnable runnable) {
    executor.execute(runnable);
  }
}
