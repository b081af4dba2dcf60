/*
 * On run, calls the static zzks.zza with the owner and a null second argument.
 */
package com.google.android.gms.measurement.internal;

public final class o0O00OO implements Runnable {
    public final zzks owner;
    public o0O00OO(zzks owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        zzks.zza(owner, null);
    }
}
