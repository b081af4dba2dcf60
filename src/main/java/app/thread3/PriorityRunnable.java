package app.thread3;

import android.os.Process;

public final class PriorityRunnable implements Runnable {

  public final Runnable task;

  private final int priority;

  public PriorityRunnable(Runnable runnable, int i) {
    this.task = runnable;
    this.priority = i;
  }

  @Override
  public final void run() {
    // The requested priority is applied before each task runs.
    Process.setThreadPriority(priority);
    task.run();
  }
}
