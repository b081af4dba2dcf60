/*
 * Empty final class that implements zzh and declares no members.
 */
package app.ads.identifier;

import com.google.android.gms.internal.ads_identifier.zzh;

public final class AdIdentifierInfo implements zzh {
}
