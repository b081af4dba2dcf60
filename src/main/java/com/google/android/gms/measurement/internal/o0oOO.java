/*
 * Forwards an event to zziv with the origin "auto". It calls zzb when the source string is null or
 * empty, and otherwise calls zza, which also takes the source.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.text.TextUtils;

public final class o0oOO implements oO000O0_2 {
    public final zziv OooO00o;

    public o0oOO(final zziv measurementSdk) {
        this.OooO00o = measurementSdk;
    }

    @Override
    public final void zza(final String source, String name, final Bundle bundle) {
        if (TextUtils.isEmpty(source)) {
            this.OooO00o.zzb("auto", name, bundle);
            return;
        }
        this.OooO00o.zza("auto", name, bundle, source);
    }
}
