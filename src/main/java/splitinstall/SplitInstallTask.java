/*
 * Carries one install request's manager, module names, languages, timestamp, notify flag and
 * extras, and forwards each of its three overridden zzf methods to a static
 * FakeSplitInstallManager method with the matching stored values.
 */
package splitinstall;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager;
import com.google.android.play.core.splitinstall.zzf;

import java.util.List;

/**
 * Split install task.
 */
public final class SplitInstallTask implements zzf {

    public final FakeSplitInstallManager manager;
    public final List moduleNames;
    public final List languages;
    public final long timestamp;
    public final boolean skipNotify;
    public final List extras;


    public SplitInstallTask(FakeSplitInstallManager manager, List moduleNames, List languages,
                            long timestamp, boolean skipNotify, List extras) {
        this.manager = manager;
        this.moduleNames = moduleNames;
        this.languages = languages;
        this.timestamp = timestamp;
        this.skipNotify = skipNotify;
        this.extras = extras;
    }

    @Override
    public final void zza() {
        FakeSplitInstallManager.zze(
                manager, moduleNames, languages, timestamp);
    }

    @Override
    public final void zzb(int errorCode) {
        // The given error code is passed together with the FAILED session status.
        FakeSplitInstallManager.zzj(
                manager, SplitInstallSessionStatus.FAILED, errorCode);
    }

    @Override
    public final void zzc() {
        // When skipNotify is true this callback does nothing; otherwise the extras and request
        // data are passed along with a fixed true flag.
        if (!skipNotify) {
            FakeSplitInstallManager.zzd(
                    manager,
                    extras,
                    moduleNames,
                    languages,
                    timestamp,
                    true);
        }
    }
}
