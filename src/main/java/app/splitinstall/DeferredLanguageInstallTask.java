/*
 * Wraps a deferred language install as a zzv task: zzc calls zze on the zzbo service object with
 * the package name, the languages converted by SplitInstallHelper.toLanguageTags, default extras
 * and a LanguageInstallCallback tied to completionSource.
 */
package app.splitinstall;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitinstall.internal.zzbo;
import com.google.android.play.core.splitinstall.internal.zzv;

import java.util.List;

/** Requests deferred language installation. */
public final class DeferredLanguageInstallTask extends zzv {

  public final List languages;
  public final SplitInstallHelper helper;
  public final TaskCompletionSource completionSource;

  public DeferredLanguageInstallTask(
      SplitInstallHelper helper,
      TaskCompletionSource completionSource,
      List tags,
      TaskCompletionSource request) {
    super(completionSource);
    this.helper = helper;
    this.languages = tags;
    // The fourth argument, not the second, is the source that the callback and the failure path
    // complete.
    this.completionSource = request;
  }

  @Override
  public final void zzc() {
    try {
      ((zzbo) helper.serviceProvider.zze())
          .zze(SplitInstallHelper.packageName(this.helper),
              SplitInstallHelper.toLanguageTags(this.languages),
              SplitInstallHelper.getDefaultExtras(),
              new LanguageInstallCallback(this.helper, this.completionSource));
    } catch (RemoteException exception) {
      SplitInstallHelper.getLogger().zzc(exception, "deferredLanguageInstall(%s)", this.languages);
      // A RemoteException is logged with the language list, then fails the task.
      completionSource.trySetException(new RuntimeException(exception));
    }
  }
}
