/*
 * Holds two zzkp values, a long and a boolean. When run, it passes them all to the static
 * zzks.zza, together with the zzks it was built with.
 */
package com.google.android.gms.measurement.internal;

public final class o0OoO00O implements Runnable {
    public final zzkp OooOO0O;
    public final zzkp OooOO0o;
    public final long OooOOO0;
    public final boolean OooOOO;
    public final zzks OooOOOO;

    public o0OoO00O(final zzks sessionManager,
                    final zzkp firstState,
                    final zzkp secondState,
                    final long timestamp,
                    final boolean flag) {
        this.OooOO0O = firstState;
        this.OooOO0o = secondState;
        this.OooOOO0 = timestamp;
        this.OooOOO = flag;
        this.OooOOOO = sessionManager;
    }

    @Override
    public final void run() {
        // The final argument is always null from this caller.
        zzks.zza(this.OooOOOO,
                 this.OooOO0O,
                 this.OooOO0o,
                 this.OooOOO0,
                 this.OooOOO,
                 null);
    }
}
