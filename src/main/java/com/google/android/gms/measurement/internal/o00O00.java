/*
 * Base class whose accessors all forward to one non-null zzhj captured at construction, so
 * subclasses reach shared services through that object.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

public class o00O00 implements o00O00O_2 {

    protected final zzhj zzu;

    public o00O00(zzhj zzu) {
        Preconditions.checkNotNull(zzu);
        this.zzu = zzu;
    }

    @Override
    public Context zza() {
        return zzu.zza();
    }

    @Override
    public Clock zzb() {
        return zzu.zzb();
    }

    @Override
    public zzab zzd() {
        return zzu.zzd();
    }

    /**
     * Several accessors map to differently named zzhj methods (zze to zzf, zzf to zzg, zzi to zzk,
     * zzq to zzt, zzk to zzn), so a rename must keep these pairings.
     */
    public zzag zze() {
        return zzu.zzf();
    }

    public zzax zzf() {
        return zzu.zzg();
    }

    public zzfr zzi() {
        return zzu.zzk();
    }

    @Override
    public zzfw zzj() {
        return zzu.zzj();
    }

    @Override
    public zzhc zzl() {
        return zzu.zzl();
    }

    public zznp zzq() {
        return zzu.zzt();
    }

    public void zzr() {
        zzu.zzl().zzr();
    }

    public void zzs() {
        zzu.zzy();
    }

    public void zzt() {
        zzu.zzl().zzt();
    }

    public o00000_2 zzk() {
        return zzu.zzn();
    }
}
