/*
 * When run, asks the zzkx for a zzfl and passes it the user property and package metadata through
 * zzkx.zza, then calls zzkx.zze. If no zzfl comes back, it logs that the data is discarded and
 * stops there.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class o0O0oo0o implements Runnable {
    public final zzo OooOO0O;
    public final boolean OooOO0o;
    public final zzno OooOOO0;
    public final zzkx OooOOO;

    public o0O0oo0o(final zzkx measurementService,
                    final zzo packageMetadata,
                    final boolean omitProperty,
                    final zzno userProperty) {
        this.OooOO0O = packageMetadata;
        this.OooOO0o = omitProperty;
        this.OooOOO0 = userProperty;
        this.OooOOO = measurementService;
    }

    @Override
    public final void run() {
        final zzfl remoteService = zzkx.zza(this.OooOOO);
        if (remoteService == null) {
            this.OooOOO.zzj().zzg().zza("Discarding data. Failed to set user property");
            return;
        }
        Preconditions.checkNotNull(this.OooOO0O);
        // The property is passed as null when it is to be omitted.
        this.OooOOO.zza(remoteService, this.OooOO0o ? null : this.OooOOO0, this.OooOO0O);
        // This is reached only after a zzfl was obtained, because the null branch returns before
        // it.
        zzkx.zze(this.OooOOO);
    }
}
