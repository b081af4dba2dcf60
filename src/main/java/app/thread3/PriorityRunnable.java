package app.thread3;

import android.os.Process;

public final class PriorityRunnable implements Runnable {

  public final Runnable task;

  public PriorityRunnable(Runnable runnable, int i) {
    this.task = runnable;
  }

  @Override
  public final void run() {
    // Zero is the default priority, reset before each task runs.
    Process.setThreadPriority(0);
    task.run();
  }
}
