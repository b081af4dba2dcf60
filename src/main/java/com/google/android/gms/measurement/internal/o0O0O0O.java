/*
 * Fetches all user properties for a zzo from the remote zzfl service and hands them to a waiting
 * thread through a shared AtomicReference. The whole body runs under the reference's monitor, and
 * notify in finally wakes the waiter whether the call succeeded, found no connection or threw a
 * RemoteException.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

public final class o0O0O0O implements Runnable {
    public final AtomicReference result;
    public final zzo appInfo;
    public final boolean includeInternal;
    public final zzkx owner;
    public o0O0O0O(zzkx owner, AtomicReference result, zzo appInfo, boolean includeInternal) {
        this.result = result;
        this.appInfo = appInfo;
        this.includeInternal = includeInternal;
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized(result) {
            zzfl remoteService;
            try {
                remoteService = zzkx.zza(owner);
                if (remoteService == null) {
                    owner.zzj().zzg().zza("Failed to get all user properties; not connected to service");
                    return;
                }
                Preconditions.checkNotNull(appInfo);
                // includeInternal is forwarded unchanged. zzkx.zze runs only after this call
                // returns, never after a RemoteException or a missing connection.
                result.set(remoteService.zza(appInfo, includeInternal));
                zzkx.zze(owner);
            } catch (RemoteException e) {
                owner.zzj().zzg().zza("Failed to get all user properties; remote exception", e);
            } finally {
                // Wakes the thread waiting on the result.
                result.notify();
            }

        }
    }
}
