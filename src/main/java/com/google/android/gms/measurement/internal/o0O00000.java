/*
 * Runnable that applies a captured zzin to a zziv and then makes follow-up static zziv.zza calls
 * with captured times, a flag and a second zzin.
 */
package com.google.android.gms.measurement.internal;

public final class o0O00000 implements Runnable {
    public final zzin OooOO0O;
    public final long OooOO0o;
    public final long OooOOO0;
    public final boolean OooOOO;
    public final zzin OooOOOO;
    public final zziv OooOOOo;

    public o0O00000(zziv measurementSdk, zzin zzin1, long l, long l1,
                    boolean flag, zzin zzin2) {
        this.OooOO0O = zzin1;
        this.OooOO0o = l;
        this.OooOOO0 = l1;
        this.OooOOO = flag;
        this.OooOOOO = zzin2;
        this.OooOOOo = measurementSdk;
    }

    @Override
    public final void run() {
        OooOOOo.zza(OooOO0O);
        // The zza(long, false) call is skipped only when zznk.zza() is true and
        // zze().zza(zzbf.zzcu) is true; if either is false it runs.
        if (!com.google.android.gms.internal.measurement.zznk.zza() || !OooOOOo.zze().zza(zzbf.zzcu)) {
            OooOOOo.zza(OooOO0o, false);
        }
        zziv.zza(OooOOOo, OooOO0O, OooOOO0, true, OooOOO);
        zziv.zza(OooOOOo, OooOO0O, OooOOOO);
    }
}
