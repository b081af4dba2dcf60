/*
 * When run, asks the zzkx for a zzfl and calls zzd on it with the package metadata. It logs
 * instead when no zzfl is returned or when zzd throws a RemoteException.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class o0oO0O0o implements Runnable {
    public final zzo OooOO0O;
    public final zzkx OooOO0o;

    public o0oO0O0o(final zzkx measurementService, final zzo packageMetadata) {
        this.OooOO0O = packageMetadata;
        this.OooOO0o = measurementService;
    }

    @Override
    public final void run() {
        final zzfl remoteService = zzkx.zza(this.OooOO0o);
        if (remoteService == null) {
            this.OooOO0o.zzj().zzg().zza("Failed to reset data on the service: not connected to service");
            return;
        }
        try {
            Preconditions.checkNotNull(this.OooOO0O);
            remoteService.zzd(this.OooOO0O);
        }
        catch (RemoteException ex) {
            this.OooOO0o.zzj().zzg().zza("Failed to reset data on the service: remote exception", ex);
        }
        // Runs after a success and after a RemoteException alike, but is skipped when no zzfl was
        // obtained.
        zzkx.zze(this.OooOO0o);
    }
}
