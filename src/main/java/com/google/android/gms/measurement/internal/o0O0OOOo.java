/*
 * Extends OooOo00_2 and overrides OooO0Oo to log through owner.zzj().zzu() that tasks have been
 * queued for a long time.
 */
package com.google.android.gms.measurement.internal;

public final class o0O0OOOo extends OooOo00_2 {
    public final zzkx owner;

    public o0O0OOOo(zzkx owner, o00O00O_2 handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void OooO0Oo() {
        owner.zzj().zzu().zza("Tasks have been queued for a long time");
    }
}
