package app.dynamiccolor;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.material.R;
import com.google.android.material.color.ColorResourcesOverride;
import com.google.android.material.color.ThemeUtils;

import java.util.Map;

/** Color resource override that relies on the API 30 ResourcesLoader. */
@RequiresApi(api = Build.VERSION_CODES.R)
public class DynamicColorOverride implements ColorResourcesOverride {

  public static ColorResourcesOverride getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built once without explicit
   * locking. The public constructor still allows separate instances.
   */
  public static class InstanceHolder {
    public static final DynamicColorOverride INSTANCE = new DynamicColorOverride();

    public static DynamicColorOverride getInstance() {
      return INSTANCE;
    }
  }

    @Override
    public boolean applyIfPossible(Context context, Map<Integer, Integer> overrides) {

        // If ResourcesLoader was created and applied successfully, apply the personalized colors theme
        // overlay.
        if (ResourcesOverlayHelper.applyOverlay(context, overrides)) {
            // The theme overlay is applied only after the loader is in place; on failure the theme
            // stays unchanged.
            ThemeUtils.applyThemeOverlay(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
            return true;
        }

        return false;
    }

    @NonNull
    @Override
    public Context wrapContextIfPossible(Context context, Map<Integer, Integer> overrides) {

        // Wrap context in personalized color theme overlay.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
        // Give the wrapper an empty override configuration before the overrides are loaded into it.
        themeWrapper.applyOverrideConfiguration(new Configuration());
        // If ResourcesLoader was created and applied successfully, return the themed wrapper,
        // otherwise the original context.
        if (ResourcesOverlayHelper.applyOverlay(themeWrapper, overrides)) {
            context = themeWrapper;
        }
        return context;
    }

    public DynamicColorOverride() {}
}
