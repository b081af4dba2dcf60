/*
 * Constant state for EmptyDrawable: newDrawable returns the one shared instance rather than a
 * copy, and the changing-configurations mask is 0.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zag;

public final class EmptyConstantState extends Drawable.ConstantState {

  public EmptyConstantState(zag zag) {}

  @Override
  public final int getChangingConfigurations() {
    return 0;
  }

  @Override
  public final Drawable newDrawable() {
    return EmptyDrawable.getInstance();
  }
}
