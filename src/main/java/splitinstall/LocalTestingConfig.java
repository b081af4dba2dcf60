/*
 * Keeps a nullable default error code and a per-module error code map in final fields and exposes
 * them through zza and zzb; equals and hashCode both use exactly those two values.
 */
package splitinstall;

import androidx.annotation.Nullable;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.testing.zzb;
import com.google.android.play.core.splitinstall.testing.zzv;

import java.util.Map;

/**
 * Config.
 */
public final class LocalTestingConfig extends zzv {

    public final Integer defaultErrorCode;
    public final Map errorCodeByModule;


    public LocalTestingConfig(Integer defaultErrorCode, Map errorCodeByModule, zzb callback) {
        this.defaultErrorCode = defaultErrorCode;
        this.errorCodeByModule = errorCodeByModule;
    }

    @Override
    @Nullable
    @SplitInstallErrorCode
    public final Integer zza() {
        return defaultErrorCode;
    }

    @Override
    public final Map zzb() {
        return errorCodeByModule;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through zza and zzb, so any zzv with the same two values counts as
        // equal, not only another LocalTestingConfig.
        if (obj instanceof zzv) {
            zzv config = (zzv) obj;
            // A null default matches only a null default on the other side.
            return (defaultErrorCode == null
                    ? config.zza() == null
                    : defaultErrorCode.equals(config.zza()))
                    && errorCodeByModule.equals(config.zzb());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields with the multiplier 1000003; with a null default h is 1000003 after
        // the first XOR, then is multiplied again and XORed with the map's hash, wrapping on int
        // overflow.
        int h = 1;
        h *= 1000003;
        h ^= (defaultErrorCode == null ? 0 : defaultErrorCode.hashCode());
        h *= 1000003;
        h ^= errorCodeByModule.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "LocalTestingConfig{"
                + "defaultSplitInstallErrorCode="
                + defaultErrorCode
                + ", "
                + "splitInstallErrorCodeByModule="
                + errorCodeByModule
                + "}";
    }
}
