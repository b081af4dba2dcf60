/*
 * When run, offers the held zzav to zzk().OooO0OO. If that returns true, it logs the setting and
 * then calls zzo().zzai() when zzo().zzan() holds, or zzo().zza(false) otherwise. If it returns
 * false, the proposed source is logged as ignored.
 */
package com.google.android.gms.measurement.internal;

public final class o0oOOo implements Runnable {
    public final zzav OooOO0O;
    public final zziv OooOO0o;

    public o0oOOo(final zziv measurementSdk, final zzav consentSettings) {
        this.OooOO0o = measurementSdk;
        this.OooOO0O = consentSettings;
    }

    @Override
    public final void run() {
        if (this.OooOO0o.zzk().OooO0OO(this.OooOO0O)) {
            this.OooOO0o.zzj().zzp().zza("Setting DMA consent(FE)", this.OooOO0O);
            if (this.OooOO0o.zzo().zzan()) {
                this.OooOO0o.zzo().zzai();
                return;
            }
            this.OooOO0o.zzo().zza(false);
            return;
        }
        this.OooOO0o.zzj().zzn().zza("Lower precedence consent source ignored, proposed source", this.OooOO0O.zza());
    }
}
