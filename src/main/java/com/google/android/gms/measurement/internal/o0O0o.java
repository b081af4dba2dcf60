/*
 * On run, passes the captured Boolean, which may be null, together with true to the static
 * zziv.zza.
 */
package com.google.android.gms.measurement.internal;

public final class o0O0o implements Runnable {
    public final Boolean value;
    public final zziv owner;
    public o0O0o(zziv owner, Boolean value) {
        this.value = value;
        this.owner = owner;
    }

    @Override
    public final void run() {
        zziv.zza(owner, value, true);
    }
}
