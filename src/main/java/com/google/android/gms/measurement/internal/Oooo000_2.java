/*
 * Builds a table, indexed by zzim ordinal and sized to the constant count, that maps
 * UNINITIALIZED, POLICY, DENIED and GRANTED to switch cases 1 through 4.
 */
package com.google.android.gms.measurement.internal;

// Maps zzim constants to the case numbers used by switch statements over them.
public final class Oooo000_2 {
    public static final int[] $SwitchMap$com$google$android$gms$measurement$internal$zzim = new int[zzim.values().length];

    static {
        // Each slot is set in its own try: if a constant is absent at run time, NoSuchFieldError
        // is ignored and that slot stays 0, matching no case.
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzim[zzim.UNINITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzim[zzim.POLICY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzim[zzim.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzim[zzim.GRANTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
