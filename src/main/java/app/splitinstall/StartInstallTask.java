/*
 * Runs a split install as a zzv task: zzc merges module names and language tags into one list,
 * calls details.zzb(2), then calls zzj on the zzbo service object with the package name, that
 * list, request metadata built from details, and a SplitInstallCallbacks tied to request.
 */
package app.splitinstall;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitinstall.internal.zzbo;
import com.google.android.play.core.splitinstall.internal.zzn;
import com.google.android.play.core.splitinstall.internal.zzv;

import java.util.Collection;
import java.util.List;

/** Starts a split installation through the install service. */
public final class StartInstallTask extends zzv {

  public final SplitInstallHelper helper;
  public final TaskCompletionSource request;
  public final zzn details;
  public final Collection moduleNames;
  public final Collection languages;

  public StartInstallTask(
      SplitInstallHelper helper,
      TaskCompletionSource completionSource,
      Collection moduleNames,
      Collection languages, zzn details,
      TaskCompletionSource request) {
    super(completionSource);
    this.helper = helper;
    this.moduleNames = moduleNames;
    this.languages = languages;
    this.details = details;
    // request holds the sixth argument; the second goes only to the superclass constructor.
    this.request = request;
  }

  @Override
  public final void zzc() {
    List<String> copy = SplitInstallHelper.copyToList(moduleNames);
    // The list from copyToList is extended in place, so module names come first and language tags
    // follow in the single list sent to the service.
    copy.addAll(SplitInstallHelper.toLanguageTags(languages));

    try {
      // zzb(2) is set before toRequestMetadata reads details, so the metadata carries the new
      // value.
      details.zzb(2);
      ((zzbo) helper.serviceProvider.zze())
          .zzj(SplitInstallHelper.packageName(this.helper), copy,
              SplitInstallHelper.toRequestMetadata(details),
              new SplitInstallCallbacks(helper, this.request));
    } catch (RemoteException exception) {
      SplitInstallHelper.getLogger().zzc(exception, "startInstall(%s,%s)", moduleNames, languages);
      // A RemoteException is logged with both collections, then request fails with a
      // RuntimeException wrapping it.
      request.trySetException(new RuntimeException(exception));
    }
  }
}
