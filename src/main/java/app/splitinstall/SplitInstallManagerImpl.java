/*
 * Implements SplitInstallManager by delegating installs, uninstalls, cancels and session queries
 * to SplitInstallHelper, listener calls to the zzx stateManager, installed-split lookups to
 * installedSplits and module checks to the zzbe validator. startInstall sends the request to the
 * service when a requested language is missing; otherwise, if every module is installed and none
 * appears in validator.zza(), it posts a RequestPostTask to the main thread and returns session id
 * 0. Locale lists become language tags before reaching the helper.
 */
package app.splitinstall;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.IntentSenderForResultStarter;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.internal.zzn;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.splitinstall.zzbe;
import com.google.android.play.core.splitinstall.zzs;
import com.google.android.play.core.splitinstall.zzx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** {@link SplitInstallManager} that forwards requests to the install service helper. */
public final class SplitInstallManagerImpl implements SplitInstallManager {

  /** Translates a list of locales into a list of corresponding language tags. */
  public static List<String> localesToTags(List<Locale> languages) {
    // Sized to the input; each Locale becomes its BCP 47 tag in input order, so Locale.US maps to
    // en-US.
    List<String> tags = new ArrayList<>(languages.size());
    for (Locale locale : languages) {
      tags.add(locale.toLanguageTag());
    }
    return tags;
  }

  @Override
  public final Task<Void> cancelInstall(int sessionId) {
    return installHelper.cancelInstall(sessionId);
  }

  @Override
  public final Task<Void> deferredInstall(List<String> moduleNames) {
    return installHelper.deferredInstall(moduleNames);
  }

  @Override
  public final Task<Void> deferredLanguageInstall(List<Locale> languages) {
    return installHelper.deferredLanguageInstall(localesToTags(languages));
  }

  @Override
  public final Task<Void> deferredLanguageUninstall(List<Locale> languages) {
    return installHelper.deferredLanguageUninstall(localesToTags(languages));
  }

  @Override
  public final Task<Void> deferredUninstall(List<String> moduleNames) {
    // Unlike deferredInstall, the module list passes through validator.zzc before reaching the
    // helper.
    validator.zzc(moduleNames);
    return installHelper.deferredUninstall(moduleNames);
  }

  @Override
  public final Set<String> getInstalledLanguages() {
    Set<String> langs = this.installedSplits.zzd();
    // A null set from installedSplits.zzd() is reported as an empty set, so this method does not
    // return null.
    return (langs != null) ? langs : Collections.emptySet();
  }

  @Override
  public final Set<String> getInstalledModules() {
    return installedSplits.zzc();
  }

  @Override
  public final Task<SplitInstallSessionState> getSessionState(int sessionId) {
    return installHelper.getSessionState(sessionId);
  }

  @Override
  public final Task<List<SplitInstallSessionState>> getSessionStates() {
    return installHelper.getSessionStates();
  }

  @Override
  public final synchronized void registerListener(SplitInstallStateUpdatedListener listener) {
    this.stateManager.zzb(listener);
  }

  /** Starts the confirmation dialog for the session through the given activity. */
  @Override
  public final boolean startConfirmationDialogForResult(
      SplitInstallSessionState state, Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    return startConfirmationDialogForResult(
        state, new ActivityIntentStarter(this, activity), requestCode);
  }

  @Override
  public final Task<Integer> startInstall(SplitInstallRequest newRequest) {
    // details receives zzb(1) and is passed to both installHelper.startInstall calls below.
    zzn details = new zzn();
    details.zzb(1);
    newRequest.getLanguages().isEmpty();

    boolean isInstallingLanguages = false;
    List<Locale> languages = newRequest.getLanguages();
    // Languages decide the path only when some were requested and installedSplits.zzd() is
    // non-null; otherwise the module check below decides.
    if (!languages.isEmpty()) {
      // Check whether all requested languages are installed already.
      Set<String> installedLanguages = installedSplits.zzd();
      if (installedLanguages != null) {
        Set<String> languageCodes = new HashSet<>();
        for (Locale l : languages) {
          // Only the language part of each Locale is compared, so a request for fr-CA counts as
          // installed when fr is: installed {en, fr} with request [fr-CA] leaves
          // isInstallingLanguages false.
          languageCodes.add(l.getLanguage());
        }
        isInstallingLanguages = !installedLanguages.containsAll(languageCodes);
      }
    }
    if (isInstallingLanguages) {
      // Some requested languages are missing: request the install from the service.
      validator.zzd(newRequest.getModuleNames());
      // When a language is missing, the module check is skipped and the service is asked even if
      // every module is present.
      return installHelper.startInstall(
          newRequest.getModuleNames(),
          localesToTags(newRequest.getLanguages()),
          details);
    }

    List<String> modules = newRequest.getModuleNames();
    // Both conditions must hold for the local shortcut; an empty module list passes both, so a
    // request whose languages are all installed, or that has none, takes it.
    if (installedSplits.zzc().containsAll(modules)
        && Collections.disjoint(newRequest.getModuleNames(), validator.zza())) {
      // All requested modules are installed: post the request to the main thread and return
      // without a session.
      mainHandler.post(new RequestPostTask(this, newRequest));
      // The returned Task completes at once with 0, while the RequestPostTask runs later on the
      // main looper.
      return Tasks.forResult(NO_SESSION_ID);
    }

    // validator.zzd sees the module names on both service paths but not on the shortcut.
    validator.zzd(newRequest.getModuleNames());

    return installHelper.startInstall(
        newRequest.getModuleNames(),
        localesToTags(newRequest.getLanguages()),
        details);
  }

  @Override
  public final synchronized void unregisterListener(SplitInstallStateUpdatedListener listener) {
    this.stateManager.zzd(listener);
  }

  @Override
  public final synchronized void zza(SplitInstallStateUpdatedListener listener) {
    this.stateManager.zzi(listener);
  }

  @Override
  public final synchronized void zzb(SplitInstallStateUpdatedListener listener) {
    this.stateManager.zzj(listener);
  }

  @Override
  public final boolean startConfirmationDialogForResult(
      SplitInstallSessionState state, IntentSenderForResultStarter starter, int requestCode)
      throws IntentSender.SendIntentException {
    PendingIntent intent = state.resolutionIntent();
    // A REQUIRES_USER_CONFIRMATION status and a non-null resolution intent are both required;
    // otherwise nothing launches and false is returned.
    if (state.status() == SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION && intent != null) {
      starter.startIntentSenderForResult(
          intent.getIntentSender(),
          requestCode,
          /* fillInIntent= */ null,
          /* flagsMask= */ 0,
          /* flagsValues= */ 0,
          /* extraFlags= */ 0,
          /* options= */ null);
      return true;
    }
    return false;
  }

  public static List<String> toLanguageTags(List<Locale> languages) {
    return localesToTags(languages);
  }

  @Override
  public final boolean startConfirmationDialogForResult(
      SplitInstallSessionState state, ActivityResultLauncher<IntentSenderRequest> resultLauncher) {
    PendingIntent intent = state.resolutionIntent();
    if (state.status() == SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION && intent != null) {
      // Same checks as the starter overload, but the result arrives in the launcher's callback
      // instead of through a request code.
      resultLauncher.launch(
          new IntentSenderRequest.Builder(intent.getIntentSender()).build());
      return true;
    }
    return false;
  }

  public final zzbe validator;
  public final SplitInstallHelper installHelper;
  public final zzx stateManager;

  public final zzs installedSplits;

  /**
   * Bound to the main looper when the manager is created, so posted RequestPostTasks run on the
   * main thread whatever thread calls startInstall.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public SplitInstallManagerImpl(
          SplitInstallHelper instance,
          zzx manager,
          zzs splits,
          zzbe installValidator) {
    this.installHelper = instance;
    this.stateManager = manager;
    this.installedSplits = splits;
    this.validator = installValidator;
  }

  public static zzx getStateManager(SplitInstallManagerImpl instance) {
    return instance.stateManager;
  }

  /**
   * Session id returned by startInstall when the request is answered locally without the service.
   */
  private static final int NO_SESSION_ID = 0;
}
