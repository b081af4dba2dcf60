/*
 * On run, calls zzks.zza with the captured screen, false and the timestamp. It then clears
 * owner.zza and passes null to owner.zzo().zza, in that order.
 */
package com.google.android.gms.measurement.internal;

public final class o0O00O0o implements Runnable {
    public final zzkp screen;
    public final long timestamp;
    public final zzks owner;
    public o0O00O0o(zzks owner, zzkp screen, long timestamp) {
        this.screen = screen;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        zzks.zza(owner, screen, false, timestamp);
        owner.zza = null;
        owner.zzo().zza((zzkp)null);
    }
}
