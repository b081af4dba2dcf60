/*
 * Runnable that, when executed, forwards a captured zzdg, two strings and a flag, in that order,
 * to zza.zzr().zza on the captured AppMeasurementDynamiteService. All values are final and set at
 * construction.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzdg;

public final class o00Oo00 implements Runnable {
    public final zzdg OooOO0O;
    public final String OooOO0o;
    public final String OooOOO0;
    public final boolean OooOOO;
    public final AppMeasurementDynamiteService OooOOOO;

    public o00Oo00(AppMeasurementDynamiteService service, zzdg zzdg, String s1, String s2, boolean flag) {
        this.OooOO0O = zzdg;
        this.OooOO0o = s1;
        this.OooOOO0 = s2;
        this.OooOOO = flag;
        this.OooOOOO = service;
    }

    @Override
    public final void run() {
        OooOOOO.zza.zzr().zza(OooOO0O, OooOO0o, OooOOO0, OooOOO);
    }
}
