/*
 * Implements zzb with a constructor that discards its argument and stores nothing.
 */
package cloudmessage;

import com.google.android.gms.internal.cloudmessaging.zzb;
import com.google.android.gms.internal.cloudmessaging.zzc;

public final class CloudMessageStub implements zzb {

    public CloudMessageStub(zzc messager) {
    }
}
