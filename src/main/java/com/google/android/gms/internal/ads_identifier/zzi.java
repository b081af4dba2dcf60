/*
 * Holds a volatile zzh field set to an AdIdentifierInfo, and has two static methods that do
 * nothing.
 */
package com.google.android.gms.internal.ads_identifier;

import android.annotation.TargetApi;

import app.ads.identifier.AdIdentifierInfo;

public final class zzi {
    private static volatile zzh zza = new AdIdentifierInfo();

    @TargetApi(28)
    public static void zza() {
    }

    public static void zzb(int level) {
    }
}
