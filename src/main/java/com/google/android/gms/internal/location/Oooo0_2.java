/*
 * A GoogleApiClient call that carries a listener holder and a LocationRequest. When run, it casts
 * the client to zzdz and passes to zzs the holder wrapped in o0ooOOo_2, the request, and what
 * zzbb.zza builds from this call.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationRequest;

public final class Oooo0_2 extends o0OOO0o_2 {

  public final ListenerHolder OooO00o;

  public final LocationRequest OooO0O0;

  public Oooo0_2(
      zzbb api, GoogleApiClient googleApiClient, ListenerHolder listenerHolder, LocationRequest locationRequest) {
    // The zzbb argument is not kept; only the client goes to the parent.
    super(googleApiClient);
    this.OooO00o = listenerHolder;
    this.OooO0O0 = locationRequest;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
    ((zzdz) anyClient).zzs(new o0ooOOo_2(this.OooO00o), this.OooO0O0, zzbb.zza(this));
  }
}
