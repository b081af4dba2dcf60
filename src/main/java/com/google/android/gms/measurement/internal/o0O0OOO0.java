/*
 * Reports an app launch for the given zzo to the remote service through zzc. It then calls
 * owner.zzh().zzac(), owner.zza(service, null, appInfo) and zzkx.zze, in that order. If no service
 * is available the data is dropped with a log message; a RemoteException is logged and skips the
 * remaining steps.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class o0O0OOO0 implements Runnable {
    public final zzo appInfo;
    public final zzkx owner;
    public o0O0OOO0(zzkx owner, zzo appInfo) {
        this.appInfo = appInfo;
        this.owner = owner;
    }

    @Override
    public final void run() {
        zzfl remoteService = zzkx.zza(owner);
        if (remoteService == null) {
            owner.zzj().zzg().zza("Discarding data. Failed to send app launch");
            return;
        }

        try {
            Preconditions.checkNotNull(appInfo);
            remoteService.zzc(appInfo);
            owner.zzh().zzac();
            owner.zza(remoteService, null, appInfo);
            zzkx.zze(owner);
        } catch (RemoteException e) {
            owner.zzj().zzg().zza("Failed to send app launch to the service", e);
        }
    }
}
