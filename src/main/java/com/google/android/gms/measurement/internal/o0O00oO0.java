/*
 * Fetches trigger URIs from the remote zzfl service for a zzo and a parameter bundle, and hands
 * them to another thread through a shared AtomicReference. run holds that reference's monitor for
 * its whole body and calls notify in finally. The waiting thread is woken on success, on a missing
 * connection and on a RemoteException.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

public final class o0O00oO0 implements Runnable {
    public final AtomicReference result;
    public final zzo appInfo;
    public final Bundle params;
    public final zzkx owner;
    public o0O00oO0(zzkx owner, AtomicReference result, zzo appInfo, Bundle params) {
        this.result = result;
        this.appInfo = appInfo;
        this.params = params;
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized(result) {
            zzfl remoteService;
            try {
                remoteService = zzkx.zza(owner);
                if (remoteService == null) {
                    owner.zzj().zzg().zza("Failed to get trigger URIs; not connected to service");
                    // The early return still runs finally, so the waiter is notified, but the
                    // reference keeps its earlier value.
                    return;
                }
                Preconditions.checkNotNull(appInfo);
                result.set(remoteService.zza(appInfo, params));
                zzkx.zze(owner);
            } catch (RemoteException e) {
                owner.zzj().zzg().zza("Failed to get trigger URIs; remote exception", e);
            } finally {
                // Wakes the thread waiting on the result.
                result.notify();
            }

        }
    }
}
