/*
 * Runnable that, when run, passes a captured AtomicReference, two strings and a flag to
 * zzu.zzr().zza on the captured zziv.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class o00OOOO0 implements Runnable {
    public final AtomicReference OooOO0O;
    /**
     * OooOO0o is fixed at null, so zza always receives null as its second argument.
     */
    public final String OooOO0o = null;
    public final String OooOOO0;
    public final String OooOOO;
    public final boolean OooOOOO;
    public final zziv OooOOOo;

    public o00OOOO0(zziv measurementSdk, AtomicReference reference,
                    String s, String appId, String origin, boolean flag) {
        this.OooOO0O = reference;
        this.OooOOO0 = appId;
        this.OooOOO = origin;
        this.OooOOOO = flag;
        this.OooOOOo = measurementSdk;
    }

    @Override
    public final void run() {
        OooOOOo.zzu.zzr().zza(OooOO0O, OooOO0o, OooOOO0, OooOOO, OooOOOO);
    }
}
