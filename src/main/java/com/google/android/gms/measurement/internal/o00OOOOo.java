/*
 * Runnable that fills an AtomicReference with a zze().zzc result and wakes one thread waiting on
 * that reference.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class o00OOOOo implements Runnable {
    public final AtomicReference OooOO0O;
    public final zziv OooOO0o;

    public o00OOOOo(zziv measurementSdk, AtomicReference reference) {
        this.OooOO0O = reference;
        this.OooOO0o = measurementSdk;
    }

    @Override
    public final void run() {
        synchronized (OooOO0O) {
            try {
                OooOO0O.set(OooOO0o.zze().zzc(OooOO0o.zzg().zzad(), zzbf.zzam));
            } finally {
                // Notifying in finally, while the monitor is held, wakes the waiter even if zzc
                // throws.
                OooOO0O.notify();
            }
        }
    }
}
