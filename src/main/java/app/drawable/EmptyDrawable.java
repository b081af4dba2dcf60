/*
 * Draws nothing and ignores alpha and color filters. It exposes one shared instance and one shared
 * constant state, so getConstantState().newDrawable() hands back that same instance rather than a
 * fresh drawable.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A Drawable that does not draw any content.
 */
public final class EmptyDrawable extends Drawable {

  public static final EmptyDrawable INSTANCE = new EmptyDrawable();
  public static final EmptyConstantState EMPTY_STATE = new EmptyConstantState(null);

  public static EmptyDrawable getInstance() {
    return INSTANCE;
  }

  @Override
  public final void draw(@NonNull Canvas canvas) {
    // does nothing
  }

  @Override
  public final void setAlpha(int i) {
    // does nothing
  }

  @Override
  public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    // does nothing
  }

  @Override
  public final int getOpacity() {
    // TRANSPARENT tells compositing code that this drawable covers no pixels.
    return PixelFormat.TRANSPARENT;
  }

  @NonNull
  @Override
  public final ConstantState getConstantState() {
    // Every call returns the same state object, never null.
    return EMPTY_STATE;
  }
}
