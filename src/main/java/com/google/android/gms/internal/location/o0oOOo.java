/*
 * Passes cancellation of a task token on to an ICancelToken by calling its cancel method.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;

public final class o0oOOo implements OnTokenCanceledListener {
  public final ICancelToken OooO00o;

  public o0oOOo(ICancelToken cancelToken) {
    this.OooO00o = cancelToken;
  }

  @Override
  public final void onCanceled() {
    int i = zzdz.zze;
    ICancelToken cancelToken = this.OooO00o;
    try {
      // A RemoteException from cancel is caught and dropped, so onCanceled does not throw it.
      cancelToken.cancel();
    } catch (RemoteException e) {
    }
  }
}
