/*
 * Notifier that, when a listener is notified, calls zzc on the zzdr held by its owner. It does
 * nothing when notification fails.
 */
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

public final class o00OOOOo implements ListenerHolder.Notifier {
  public final o00Oo00 OooO00o;

  public o00OOOOo(o00Oo00 owner) {
    this.OooO00o = owner;
  }

  @Override
  public final void notifyListener(Object listener) {
    LocationListener locationListener = (LocationListener) listener;
    this.OooO00o.OooOo().zzc();
  }

  @Override
  public final void onNotifyListenerFailed() {

  }
}
