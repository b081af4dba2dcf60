/*
 * Wraps a deferred module install as a zzv task: zzc casts the helper's serviceProvider.zze()
 * result to zzbo and calls zzd with the package name, a list copy of moduleNames, default extras
 * and a ToastUtil callback built on completionSource.
 */
package app.splitinstall;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitinstall.internal.zzbo;
import com.google.android.play.core.splitinstall.internal.zzv;

import java.util.List;

/** Requests deferred installation of split modules. */
public final class DeferredInstallTask extends zzv {

  public final SplitInstallHelper helper;
  public final TaskCompletionSource completionSource;
  public final List moduleNames;

  public DeferredInstallTask(
      SplitInstallHelper instance,
      TaskCompletionSource task,
      List moduleNames,
      TaskCompletionSource request) {
    super(task);
    this.helper = instance;
    this.moduleNames = moduleNames;
    // completionSource holds the fourth argument; the second goes only to the superclass.
    this.completionSource = request;
  }

  @Override
  public final void zzc() {
    try {
      ((zzbo) helper.serviceProvider.zze())
          .zzd(SplitInstallHelper.packageName(this.helper),
              SplitInstallHelper.copyToList(moduleNames),
              SplitInstallHelper.getDefaultExtras(),
              new ToastUtil(this.helper, this.completionSource));
    } catch (RemoteException exception) {
      SplitInstallHelper.getLogger().zzc(exception, "deferredInstall(%s)", moduleNames);
      // trySetException leaves an already completed task untouched instead of throwing.
      completionSource.trySetException(new RuntimeException(exception));
    }
  }
}
