/*
 * Notifier that hands one stored Location to a LocationListener through onLocationChanged. The
 * owner argument is not kept.
 */
package com.google.android.gms.internal.location;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

public final class o00OOOO0 implements ListenerHolder.Notifier {
  public final Location OooO00o;

  public o00OOOO0(o00Oo00 owner, Location location) {
    this.OooO00o = location;
  }

  @Override
  public final void notifyListener(Object object) {
    ((LocationListener)object).onLocationChanged(this.OooO00o);
  }

  @Override
  public final void onNotifyListenerFailed() {
  }
}
