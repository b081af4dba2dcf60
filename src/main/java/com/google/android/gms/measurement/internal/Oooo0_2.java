/*
 * Holds an immutable record of two required non-empty strings, five longs, three nullable Longs
 * and a nullable Boolean. The full constructor validates its inputs, and the shorter constructor
 * and the three copy methods all go through it. Each copy returns a new instance with only the
 * named fields replaced, so the receiver never changes.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class Oooo0_2 {

    public final String OooO00o;

    public final String OooO0O0;

    public final long OooO0OO;

    public final long OooO0Oo;

    public final long OooO0o0;

    public final long OooO0o;

    public final long OooO0oO;

    public final Long OooO0oo;

    public final Long OooO;

    public final Long OooOO0;

    public final Boolean OooOO0O;

    /**
     * l2 is passed in the sixth position, so it is stored in OooO0o.
     */
    public Oooo0_2(String s,
                   String s1,
                   long l,
                   long l1,
                   long l2,
                   long l3,
                   Long long1,
                   Long long2,
                   Long long3,
                   Boolean booleanvalue) {

        // Only the two strings and l2 are kept; every other value starts at zero or null.
        this(s, s1, 0L, 0L, 0L, l2, 0L, null, null, null, null);
    }

    /**
     * Returns a copy with OooO0o replaced by l; that field is not range-checked, so any value is
     * accepted.
     */
    public final Oooo0_2 OooO00o(long l) {
        return new Oooo0_2(OooO00o, OooO0O0, OooO0OO, OooO0Oo, OooO0o0, l, OooO0oO, OooO0oo, OooO, OooOO0, OooOO0O);
    }

    /**
     * Returns a copy with OooO0oO set to l, which must be non-negative or the constructor rejects
     * it, and OooO0oo set to l1 boxed.
     */
    public final Oooo0_2 OooO0O0(long l, long l1) {
        return new Oooo0_2(OooO00o, OooO0O0, OooO0OO, OooO0Oo, OooO0o0, OooO0o, l, Long.valueOf(l1), OooO,
                OooOO0, OooOO0O);
    }

    public final Oooo0_2 OooO0OO(Long long1, Long long2, Boolean booleanvalue) {
        // Only TRUE survives as a Boolean: FALSE becomes null, so FALSE and null are stored alike,
        // while TRUE and null pass through unchanged.
        Boolean booleanvalue1 = (booleanvalue != null && !booleanvalue.booleanValue()) ? null : booleanvalue;
        return new Oooo0_2(OooO00o, OooO0O0, OooO0OO, OooO0Oo, OooO0o0, OooO0o, OooO0oO, OooO0oo, long1, long2,
                booleanvalue1);
    }

    public Oooo0_2(String s,
                   String s1,
                   long l,
                   long l1,
                   long l2,
                   long l3,
                   long l4,
                   Long long1,
                   Long long2,
                   Long long3,
                   Boolean booleanvalue) {

        // Both strings must be non-null and non-empty, and l, l1, l2 and l4 non-negative; a failed
        // check throws before any field is set.
        Preconditions.checkNotEmpty(s);
        Preconditions.checkNotEmpty(s1);

        Preconditions.checkArgument(l >= 0L);
        Preconditions.checkArgument(l1 >= 0L);
        Preconditions.checkArgument(l2 >= 0L);
        Preconditions.checkArgument(l4 >= 0L);

        this.OooO00o = s;
        this.OooO0O0 = s1;
        this.OooO0OO = l;
        this.OooO0Oo = l1;
        this.OooO0o0 = l2;
        this.OooO0o = l3;
        this.OooO0oO = l4;
        this.OooO0oo = long1;
        this.OooO = long2;
        this.OooOO0 = long3;
        this.OooOO0O = booleanvalue;
    }
}
