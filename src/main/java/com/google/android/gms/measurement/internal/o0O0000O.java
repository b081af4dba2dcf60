/*
 * Runnable that hands a captured flag, Uri and two strings, with its o0O000 instance first, to the
 * static o0O000.OooO0O0 when executed.
 */
package com.google.android.gms.measurement.internal;

import android.net.Uri;

public final class o0O0000O implements Runnable {
    public final boolean OooOO0O;
    public final Uri OooOO0o;
    public final String OooOOO0;
    public final String OooOOO;
    public final o0O000 OooOOOO;

    public o0O0000O(o0O000 h, boolean flag, Uri uri, String s1, String s2) {
        this.OooOO0O = flag;
        this.OooOO0o = uri;
        this.OooOOO0 = s1;
        this.OooOOO = s2;
        this.OooOOOO = h;
    }

    @Override
    public final void run() {
        o0O000.OooO0O0(OooOOOO, OooOO0O, OooOO0o, OooOOO0, OooOOO);
    }
}
