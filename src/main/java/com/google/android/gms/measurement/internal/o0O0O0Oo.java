/*
 * Looks up the app instance id and delivers it to a zzdg callback through owner.zzq().zza. It
 * first checks owner.zzk().OooOO0O().zzj(); when that is false it logs that consent is denied and
 * stores null in both owner.zzm() and owner.zzk().OooO0oO instead of calling the service. No lock
 * is taken; the callback call in finally is the only way the result leaves.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdg;

public final class o0O0O0Oo implements Runnable {
    public final zzo appInfo;
    public final zzdg callback;
    public final zzkx owner;
    public o0O0O0Oo(zzkx owner, zzo appInfo, zzdg callback) {
        this.appInfo = appInfo;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void run() {
        zzfl remoteService;
        String instanceId = null;
        try {
            if (owner.zzk().OooOO0O().zzj()) {
                remoteService = zzkx.zza(owner);
                if (remoteService == null) {
                    owner.zzj().zzg().zza("Failed to get app instance id");
                    // Returning here still runs finally, so the callback receives null.
                    return;
                }
                Preconditions.checkNotNull(appInfo);
                instanceId = remoteService.zzb(appInfo);
                // A null id from the service is still passed to the callback but is not cached in
                // zzm() or OooO0oO.
                if (instanceId != null) {
                    owner.zzm().zzc(instanceId);
                    owner.zzk().OooO0oO.zza(instanceId);
                }
                zzkx.zze(owner);
                return;
            }
            owner.zzj().zzv().zza("Analytics storage consent denied; will not get app instance id");
            owner.zzm().zzc((String) null);
            owner.zzk().OooO0oO.zza(null);
        } catch (RemoteException e) {
            owner.zzj().zzg().zza("Failed to get app instance id", e);
        } finally {
            // The callback always gets an answer, null when no id was obtained.
            owner.zzq().zza(callback, instanceId);
        }

    }
}
