/*
 * When executed, reads zzab() from the service's zza field and passes it, with the stored zzdg
 * callback, to that field's zzt().zza.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzdg;

public final class o0O00OOO implements Runnable {
    public final zzdg callback;
    public final AppMeasurementDynamiteService service;
    public o0O00OOO(AppMeasurementDynamiteService service, zzdg callback) {
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void run() {
        service.zza.zzt().zza(callback, service.zza.zzab());
    }
}
