/*
 * Stores the two configuration values in fields and creates a LocalTestingConfig from them; the
 * module map must be set before building.
 */
package splitinstall;

import com.google.android.play.core.splitinstall.testing.zzv;

import java.util.Map;

/**
 * Config builder impl.
 */
public final class ConfigBuilderImpl extends ConfigBuilder {

    /**
     * Stays null unless setDefaultErrorCode is called, and the built config keeps that null.
     */
    public Integer defaultErrorCode;
    public Map errorCodeByModule;


    @Override
    public final ConfigBuilder setDefaultErrorCode(int errorCode) {
        defaultErrorCode = errorCode;
        return this;
    }

    @Override
    public final ConfigBuilder setErrorCodeByModule(Map errorCodeByModule) {
        if (errorCodeByModule == null) {
            // Null is rejected at once, so a later build fails only when the map was never set.
            throw new NullPointerException("Null splitInstallErrorCodeByModule");
        }
        this.errorCodeByModule = errorCodeByModule;
        return this;
    }

    @Override
    public final zzv autoBuild() {
        if (errorCodeByModule == null) {
            throw new IllegalStateException(
                    "Missing required properties: splitInstallErrorCodeByModule");
        }
        return new LocalTestingConfig(
                defaultErrorCode, errorCodeByModule, null);
    }

    @Override
    public final Map getErrorCodeByModule() {
        Map error = errorCodeByModule;
        // build calls this before autoBuild, so building without a module map fails here with this
        // message.
        if (error == null) {
            throw new IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set");
        }
        return error;
    }
}
