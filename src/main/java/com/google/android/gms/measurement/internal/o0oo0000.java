/*
 * Holds a name, an optional string map and an int, with a getter for each. The map stays null when
 * the two-argument constructor is used.
 */
package com.google.android.gms.measurement.internal;

import androidx.annotation.NonNull;

import java.util.Map;

public final class o0oo0000 {
    public String OooO00o;
    @NonNull
    public int OooO0OO;
    public Map<String, String> OooO0O0;

    public o0oo0000(final String name, @NonNull final int precedence) {
        this.OooO00o = name;
        this.OooO0OO = precedence;
    }

    public o0oo0000(final String name, final Map<String, String> params, @NonNull final int precedence) {
        this.OooO00o = name;
        this.OooO0O0 = params;
        this.OooO0OO = precedence;
    }

    /**
     * Getter and field names differ: OooO00o() returns the int field OooO0OO, while OooO0OO()
     * returns the map.
     */
    public final int OooO00o() {
        return this.OooO0OO;
    }

    public final String OooO0O0() {
        return this.OooO00o;
    }

    public final Map<String, String> OooO0OO() {
        return this.OooO0O0;
    }
}
