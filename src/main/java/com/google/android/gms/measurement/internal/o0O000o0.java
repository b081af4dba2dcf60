/*
 * Captures a bundle, two zzkp screen values and a timestamp when built, then on run hands all five
 * with the owner to the static zzks.zza. The values are therefore fixed when the task is created,
 * not when it runs.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class o0O000o0 implements Runnable {
    public final Bundle bundle;
    public final zzkp previousScreen;
    public final zzkp currentScreen;
    public final long timestamp;
    public final zzks owner;
    public o0O000o0(zzks owner, Bundle bundle, zzkp previousScreen,
            zzkp currentScreen, long timestamp) {
        this.bundle = bundle;
        this.previousScreen = previousScreen;
        this.currentScreen = currentScreen;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        zzks.zza(owner, bundle, previousScreen, currentScreen, timestamp);
    }
}
