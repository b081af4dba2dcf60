/*
 * Completion listener that copies a failed Task's exception into a TaskCompletionSource. A
 * successful task leaves the source untouched.
 */
package com.google.android.gms.internal.location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class o0oOO implements OnCompleteListener {
  public final TaskCompletionSource OooO00o;

  public o0oOO(TaskCompletionSource taskCompletionSource) {
    this.OooO00o = taskCompletionSource;
  }

  @Override
  public final void onComplete(Task task) {
    int i = zzdz.zze;
    if (!task.isSuccessful()) {
      TaskCompletionSource taskCompletionSource = this.OooO00o;
      Exception exception = task.getException();
      // A cancelled task is not successful and has a null exception, so this throws
      // NullPointerException in that case.
      Objects.requireNonNull(exception);
      // trySetException does nothing if the source has already completed, so a second outcome is
      // not an error.
      taskCompletionSource.trySetException(exception);
    }
  }
}
