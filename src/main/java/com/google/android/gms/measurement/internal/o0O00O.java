/*
 * On run, passes the captured timestamp to owner.zzc().zza and only then clears owner.zza.
 */
package com.google.android.gms.measurement.internal;

public final class o0O00O implements Runnable {
    public final long timestamp;
    public final zzks owner;
    public o0O00O(zzks owner, long timestamp) {
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.zzc().zza(timestamp);
        owner.zza = null;
    }
}
