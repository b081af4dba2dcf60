/*
 * A zzy callback that sends location events to the ListenerHolder its zzdr returns. zzd wraps a
 * Location in o00OOOO0, and zze wraps this object in o00OOOOo. Each wrapper goes to
 * notifyListener, while zzf clears the holder.
 */
package com.google.android.gms.internal.location;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.zzy;

public final class o00Oo00 extends zzy {
  public final zzdr OooO0o;

  public o00Oo00(zzdr delegate) {
    this.OooO0o = delegate;
  }

  public final zzdr OooOo() {
    return this.OooO0o;
  }

  public final o00Oo00 OooOo0o(ListenerHolder listenerHolder) {
    // Hands the new holder to the zzdr and returns this, so calls can be chained.
    this.OooO0o.zzb(listenerHolder);
    return this;
  }

  @Override
  public final void zzd(Location location) {
    this.OooO0o.zza().notifyListener(new o00OOOO0(this, location));
  }

  @Override
  public final void zze() {
    this.OooO0o.zza().notifyListener(new o00OOOOo(this));
  }

  public final void zzf() {
    this.OooO0o.zza().clear();
  }
}
