/*
 * Fetches the app instance id from the remote zzfl service and hands it to a waiting thread
 * through a shared AtomicReference, holding its monitor for the whole body. notify in finally
 * wakes the waiter after an answer, a missing connection, a RemoteException or a failed
 * zzk().OooOO0O().zzj() check. When that check is false, the service is not called and null is
 * stored in owner.zzm(), owner.zzk().OooO0oO and the reference.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

public final class o0O0O0o0 implements Runnable {
    public final AtomicReference result;
    public final zzo appInfo;
    public final zzkx owner;
    public o0O0O0o0(zzkx owner, AtomicReference result, zzo appInfo) {
        this.result = result;
        this.appInfo = appInfo;
        this.owner = owner;
    }

    @Override
    public final void run() {
        zzfl remoteService;
        synchronized(result) {
            try {
                if (owner.zzk().OooOO0O().zzj()) {
                    remoteService = zzkx.zza(owner);
                    if (remoteService == null) {
                        owner.zzj().zzg().zza("Failed to get app instance id");
                        // On this path the reference keeps its earlier value, though the waiter is
                        // still notified.
                        return;
                    }
                    Preconditions.checkNotNull(appInfo);
                    result.set(remoteService.zzb(appInfo));
                    // Reads the id back from the reference, so a null answer leaves the reference
                    // null and skips caching in zzm() and OooO0oO.
                    String instanceId = (String)result.get();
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
                result.set(null);
            } catch (RemoteException e) {
                owner.zzj().zzg().zza("Failed to get app instance id", e);
            } finally {
                // Wakes the thread waiting on the result.
                result.notify();
            }

        }
    }
}
