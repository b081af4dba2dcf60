/*
 * Returns a shared zzb: a volatile field set at class load to one CloudMessageStub.
 */
package com.google.android.gms.internal.cloudmessaging;

import cloudmessage.CloudMessageStub;

public final class zze {
  private static final zzb zza = new CloudMessageStub(null);
  private static volatile zzb zzb = zza;

  public static zzb zza() {
    return zzb;
  }
}
