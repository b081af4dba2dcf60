/*
 * Wraps a deferred module uninstall as a zzv task: zzc calls zzg on the zzbo service object with
 * the package name, a list copy of moduleNames, default extras and a BasePreviewAdapter callback
 * holding completionSource.
 */
package app.splitinstall;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitinstall.internal.zzbo;
import com.google.android.play.core.splitinstall.internal.zzv;

import java.util.List;

/** Requests deferred uninstallation of split modules. */
public final class DeferredUninstallTask extends zzv {

  public final List moduleNames;
  public final SplitInstallHelper helper;
  public final TaskCompletionSource completionSource;

  public DeferredUninstallTask(
      SplitInstallHelper helper,
      TaskCompletionSource completionSource,
      List moduleNames,
      TaskCompletionSource request) {
    super(completionSource);
    this.helper = helper;
    this.moduleNames = moduleNames;
    // The callback and the error path both settle this fourth argument, not the one passed to
    // super.
    this.completionSource = request;
  }

  @Override
  public final void zzc() {
    try {
      ((zzbo) helper.serviceProvider.zze())
          .zzg(SplitInstallHelper.packageName(this.helper),
              SplitInstallHelper.copyToList(this.moduleNames),
              SplitInstallHelper.getDefaultExtras(),
              new BasePreviewAdapter(this.helper, this.completionSource));
    } catch (RemoteException exception) {
      SplitInstallHelper.getLogger().zzc(exception, "deferredUninstall(%s)", moduleNames);
      // On RemoteException the module names are logged and the task fails.
      completionSource.trySetException(new RuntimeException(exception));
    }
  }
}
