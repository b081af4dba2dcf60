/*
 * Sends the current screen to the remote zzfl service, using the screen's zzc, zza and zzb fields
 * plus the app package name. zzkx.zze is called only after a successful send. Without a
 * connection, it logs and returns.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

public final class o0O0OO0 implements Runnable {
    public final zzkp screen;
    public final zzkx owner;
    public o0O0OO0(zzkx owner, zzkp screen) {
        this.screen = screen;
        this.owner = owner;
    }

    @Override
    public final void run() {
        zzfl remoteService = zzkx.zza(owner);
        if (remoteService == null) {
            owner.zzj().zzg().zza("Failed to send current screen to service");
            return;
        }

        try {
            // A null screen is still sent, as 0L and two nulls along with the package name.
            if (screen == null) {
                remoteService.zza(0L, null, null, owner.zza().getPackageName());
            } else {
                remoteService.zza(screen.zzc, screen.zza, screen.zzb, owner.zza().getPackageName());
            }

            zzkx.zze(owner);
        } catch (RemoteException e) {
            owner.zzj().zzg().zza("Failed to send current screen to the service", e);
        }
    }
}
