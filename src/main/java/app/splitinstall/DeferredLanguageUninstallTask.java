/*
 * Wraps a deferred language uninstall as a zzv task: zzc calls zzf on the zzbo service object with
 * the package name, language tags from toLanguageTags, default extras and a
 * LanguageUninstallCallback that settles completionSource.
 */
package app.splitinstall;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitinstall.internal.zzbo;
import com.google.android.play.core.splitinstall.internal.zzv;

import java.util.List;

/** Requests deferred language uninstallation. */
public final class DeferredLanguageUninstallTask extends zzv {

  public final List languages;
  public final SplitInstallHelper helper;
  public final TaskCompletionSource completionSource;

  public DeferredLanguageUninstallTask(
      SplitInstallHelper helper,
      TaskCompletionSource completionSource,
      List languages,
      TaskCompletionSource request) {
    super(completionSource);
    this.helper = helper;
    this.languages = languages;
    // completionSource is the fourth argument; the second is handed only to the superclass
    // constructor.
    this.completionSource = request;
  }

  @Override
  public final void zzc() {
    try {
      ((zzbo) helper.serviceProvider.zze())
          .zzf(SplitInstallHelper.packageName(this.helper),
              SplitInstallHelper.toLanguageTags(languages),
              SplitInstallHelper.getDefaultExtras(),
              new LanguageUninstallCallback(this.helper, this.completionSource));
    } catch (RemoteException exception) {
      SplitInstallHelper.getLogger().zzc(exception, "deferredLanguageUninstall(%s)", languages);
      // Wrapping in RuntimeException gives the task an unchecked failure, and trySetException does
      // nothing if the task has already finished.
      completionSource.trySetException(new RuntimeException(exception));
    }
  }
}
