/*
 * Shared state holding a configuration-change mask and a target density; newDrawable hands this
 * same state object to each new zak.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.base.zak;

public final class DrawableState extends Drawable.ConstantState {

  public int mChangingConfigurations;
  public int mTargetDensity;

  /**
   * Copies both fields from orig; a null orig leaves both at 0.
   */
  public DrawableState(@Nullable DrawableState orig) {
    if (orig != null) {
      mChangingConfigurations = orig.mChangingConfigurations;
      mTargetDensity = orig.mTargetDensity;
    }
  }

  @Override
  public final int getChangingConfigurations() {
    return mChangingConfigurations;
  }

  @Override
  public final Drawable newDrawable() {
    return new zak(this);
  }

}
