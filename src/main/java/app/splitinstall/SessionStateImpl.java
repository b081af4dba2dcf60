/*
 * Immutable snapshot of one split install session: id, status, error code, byte counts, module
 * names, languages, resolution intent and split file intents. The constructor stores each argument
 * in a public final field, and every getter returns its field directly. equals and hashCode cover
 * all nine fields, reading the other object only through SplitInstallSessionState accessors, so
 * this object equals any implementation whose accessors return the same values.
 */
package app.splitinstall;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.List;

/** Information about a specific split install session. */
public final class SessionStateImpl extends SplitInstallSessionState {

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the other object's accessors, not its fields, so a different
    // subclass with matching values still counts as equal; for the lists and the intent, two nulls
    // are treated as equal.
    if (o instanceof SplitInstallSessionState) {
      SplitInstallSessionState state = (SplitInstallSessionState) o;
      if (sessionId == state.sessionId()
          && status == state.status()
          && errorCode == state.errorCode()
          && bytesDownloaded == state.bytesDownloaded()
          && totalBytesToDownload == state.totalBytesToDownload()
          && (moduleNames == null ? state.zzb() == null : moduleNames.equals(state.zzb()))
          && (languages == null ? state.zza() == null : languages.equals(state.zza()))
          && (resolutionIntent == null
              ? state.resolutionIntent() == null
              : resolutionIntent.equals(state.resolutionIntent()))
          && (splitFileIntents == null
              ? state.zzc() == null
              : splitFileIntents.equals(state.zzc()))) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final long bytesDownloaded() {
    return bytesDownloaded;
  }

  @Override
  @SplitInstallErrorCode
  public final int errorCode() {
    return errorCode;
  }

  @Override
  public final int hashCode() {
    // Each step multiplies the running hash by 1000003 and XORs in the next field, in the same
    // order equals checks them, so equal objects hash alike; for example sessionId 1, status 2,
    // errorCode 0 starts as ((1 ^ 1000003) * 1000003 ^ 2) * 1000003 ^ 0.
    int hash = ((sessionId ^ 1000003) * 1000003 ^ status) * 1000003 ^ errorCode;
    // A long is folded into an int by XORing its high 32 bits into its low 32 bits, as
    // Long.hashCode does.
    hash = hash * 1000003 ^ (int) (bytesDownloaded ^ (bytesDownloaded >>> 32));
    hash = hash * 1000003 ^ (int) (totalBytesToDownload ^ (totalBytesToDownload >>> 32));
    // Null lists and a null intent each contribute 0.
    hash = hash * 1000003 ^ (moduleNames == null ? 0 : moduleNames.hashCode());
    hash = hash * 1000003 ^ (languages == null ? 0 : languages.hashCode());
    hash = hash * 1000003 ^ (resolutionIntent == null ? 0 : resolutionIntent.hashCode());
    hash = hash * 1000003 ^ (splitFileIntents == null ? 0 : splitFileIntents.hashCode());
    return hash;
  }

  @Deprecated
  @Nullable
  @Override
  public final PendingIntent resolutionIntent() {
    return resolutionIntent;
  }

  @Override
  public final int sessionId() {
    return sessionId;
  }

  @SplitInstallSessionStatus
  @Override
  public final int status() {
    return status;
  }

  @Override
  public final String toString() {
    // The labels moduleNamesNullable and languagesNullable are printed as written, and null lists
    // print as null.
    return "SplitInstallSessionState{sessionId=" + this.sessionId + ", status=" + this.status + ", errorCode=" + this.errorCode + ", bytesDownloaded=" + this.bytesDownloaded + ", totalBytesToDownload=" + this.totalBytesToDownload + ", moduleNamesNullable=" + this.moduleNames + ", languagesNullable=" + this.languages + ", resolutionIntent=" + this.resolutionIntent + ", splitFileIntents=" + this.splitFileIntents + "}";
  }

  @Override
  public final long totalBytesToDownload() {
    return totalBytesToDownload;
  }

  /** Languages that are part of this session; may be null. */
  @Nullable
  @Override
  public final List<String> zza() {
    return languages;
  }

  /** Names of the modules that are part of this session; may be null. */
  @Nullable
  @Override
  public final List<String> zzb() {
    return this.moduleNames;
  }

  /** Split file intents of this session; may be null. */
  @Nullable
  @Override
  public final List<Intent> zzc() {
    return splitFileIntents;
  }

  /**
   * No argument is checked or copied; the lists are stored as passed, so later changes the caller
   * makes to them show through the getters, equals and hashCode.
   */
  public SessionStateImpl(
      int sessionId,
      @SplitInstallSessionStatus int status,
      @SplitInstallErrorCode int errorCode,
      long bytesDownloaded,
      long totalBytesToDownload,
      @Nullable List<String> moduleNames,
      @Nullable List<String> languages,
      @Nullable PendingIntent resolutionIntent,
      @Nullable List<Intent> splitFileIntents) {
    this.sessionId = sessionId;
    this.status = status;
    this.errorCode = errorCode;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.moduleNames = moduleNames;
    this.languages = languages;
    this.resolutionIntent = resolutionIntent;
    this.splitFileIntents = splitFileIntents;
  }

  @SplitInstallErrorCode public final int errorCode;
  public final long bytesDownloaded;
  @Nullable public final List<String> languages;
  @Nullable public final List<String> moduleNames;
  @Nullable public final List<Intent> splitFileIntents;

  @SplitInstallSessionStatus public final int status;
  public final long totalBytesToDownload;

  public final int sessionId;

  @Nullable public final PendingIntent resolutionIntent;
}
