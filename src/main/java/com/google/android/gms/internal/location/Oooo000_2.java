/*
 * A GoogleApiClient call. When run, it casts the client to zzdz and calls zzB with what zzbb.zza
 * builds from this call. The zzbb argument is not stored.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Oooo000_2 extends o0OOO0o_2 {

  public Oooo000_2(zzbb api, GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
    ((zzdz) anyClient).zzB(zzbb.zza(this));
  }
}
