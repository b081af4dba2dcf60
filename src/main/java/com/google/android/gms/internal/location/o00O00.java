/*
 * Turns a finished Task into a ResultHolder outcome. Success becomes RESULT_SUCCESS, cancellation
 * becomes RESULT_CANCELED, and other failures become a failed status.
 */
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class o00O00 implements OnCompleteListener {
  public final BaseImplementation.ResultHolder OooO00o;

  public o00O00(BaseImplementation.ResultHolder resultHolder) {
    this.OooO00o = resultHolder;
  }

  @Override
  public final void onComplete(Task task) {
    BaseImplementation.ResultHolder resultHolder = this.OooO00o;
    if (task.isSuccessful()) {
      resultHolder.setResult(Status.RESULT_SUCCESS);
      return;
    }
    // Cancellation is checked before getException, because a cancelled task has no exception to
    // inspect.
    if (task.isCanceled()) {
      resultHolder.setFailedResult(Status.RESULT_CANCELED);
      return;
    }
    Exception exception = task.getException();
    // Only an ApiException carries a Status to pass through. Any other exception, or a null one,
    // maps to RESULT_INTERNAL_ERROR.
    if (exception instanceof ApiException) {
      resultHolder.setFailedResult(((ApiException) exception).getStatus());
    } else {
      resultHolder.setFailedResult(Status.RESULT_INTERNAL_ERROR);
    }
  }
}
