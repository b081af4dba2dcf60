/*
 * Single SDK check; the annotation lets lint accept API 33 calls guarded by it.
 */
package app.drawable;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

public final class VersionUtils {

  @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
  public static boolean isAtLeastTiramisu() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
  }
}
