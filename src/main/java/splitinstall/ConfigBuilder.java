/*
 * Builds a split-install local testing configuration from an optional default error code and a
 * per-module error code map. build replaces the map with a read-only view of it before calling
 * autoBuild, so subclasses receive the wrapped map.
 */
package splitinstall;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.testing.zzv;

import java.util.Collections;
import java.util.Map;

/**
 * Config builder.
 */
public abstract class ConfigBuilder {

    public abstract ConfigBuilder setDefaultErrorCode(@SplitInstallErrorCode int errorCode);

    public abstract ConfigBuilder setErrorCodeByModule(Map errorCodeByModule);

    public abstract zzv autoBuild();

    public final zzv build() {
        setErrorCodeByModule(
                Collections.unmodifiableMap(getErrorCodeByModule()));
        return autoBuild();
    }

    public abstract Map getErrorCodeByModule();
}
