/*
 * Exposes one shared zze, initially a NoOpLogger, through the static zza accessor.
 */
package com.google.android.gms.internal.stats;

import common.NoOpLogger;

public final class zzh {
   private static final zze zza = new NoOpLogger(null);
   private static volatile zze zzb = zza;

   public static zze zza() {
      return zzb;
   }
}
