package app.dynamiccolor;

import android.content.Context;
import android.content.res.loader.ResourcesLoader;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Map;

/**
 * Only the loader calls need API 30; isApiInRange just compares numbers and needs no platform
 * level.
 */
@RequiresApi(api = Build.VERSION_CODES.R)
public final class ResourcesOverlayHelper {
  /** Returns true if the given API level lies between P and S, inclusive. */
  public static boolean isApiInRange(int apiLevel) {
    return Build.VERSION_CODES.P <= apiLevel && apiLevel <= Build.VERSION_CODES.S;
  }

  /**
   * Creates a ResourcesLoader that overrides the specified colors in the given context, and applies
   * it.
   *
   * @param context to apply the ResourcesLoader to.
   * @param overrides A mapping from color resource IDs to the new color values.
   * @return true if a ResourcesLoader was created (and applied) successfully.
   */
  public static boolean applyOverlay(Context context, Map<Integer, Integer> overrides) {
    // When no loader comes back, the context is left untouched and false lets the caller fall
    // back.
    ResourcesLoader loader = ResourceLoaderFactory.createLoader(context, overrides);
    // If no loader could be created, signal the caller via the return value.
    if (loader != null) {
      // The loader is added to the Resources object of this context, so everything sharing those
      // resources sees the new colors.
      context.getResources().addLoaders(loader);
      return true;
    }
    return false;
  }
}
