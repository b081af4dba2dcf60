/*
 * A TextView that looks for NumberAdapter spans in its text and keeps those spans attached only
 * while the view is attached to a window. setText scans the new text and sets hasSpans;
 * startImages and stopImages attach or detach each span and record the result in imagesActive. The
 * four attach and detach callbacks drive those two methods, and setText stops and restarts the
 * spans around a text change if they were running. invalidateDrawable and verifyDrawable use
 * hasSpans so that span drawables can redraw and schedule frames on this view.
 */
package com.lanlatix.weparty.commonui.text;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import drawee.NumberAdapter;

import drawable.AnimatedDrawable;

public class DraweeTextView extends AppCompatTextView {

  /**
   * Set only by setText, and only when the new text is Spanned and holds at least one
   * NumberAdapter span.
   */
  public boolean hasSpans;
  /**
   * True between startImages and stopImages; setText reads it to decide whether to restart spans
   * on the new text.
   */
  public boolean imagesActive;

  public DraweeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DraweeTextView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Returns an empty array when there are no spans or the text is empty, so the callers' loops do
   * nothing; the cast to Spanned relies on hasSpans being set only from Spanned text.
   */
  private NumberAdapter[] getImages() {
    if (hasSpans && length() > 0) {
      Spanned spanned = (Spanned) getText();
      return spanned.getSpans(0, length(), NumberAdapter.class);
    }
    return new NumberAdapter[0];
  }

  public final void startImages() {
    NumberAdapter[] images = getImages();
    for (NumberAdapter image : images) {
      image.onAttach(this);
    }
    imagesActive = true;
  }

  public final void stopImages() {
    NumberAdapter[] images = getImages();
    for (NumberAdapter image : images) {
      // Cancels any callbacks the span's drawable has scheduled on this view before the span is
      // detached, so no frames run after stopImages.
      final Drawable movieDrawable = image.getDrawable();
      if (movieDrawable != null) {
        this.unscheduleDrawable(movieDrawable);
      }
      image.onDetach();
    }
    imagesActive = false;
  }

/** ------------------------------------------------------------------------------------------
   *  Overridden methods
   * ------------------------------------------------------------------------------------------ */

  @Override
  public void invalidateDrawable(Drawable drawable) {
    // Span drawables are drawn as part of the text rather than as this view's own drawables, so
    // the whole view is invalidated instead of just the drawable's bounds.
    if (hasSpans) {
      invalidate();
    } else {
      super.invalidateDrawable(drawable);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startImages();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopImages();
  }

  @Override
  public void onFinishTemporaryDetach() {
    super.onFinishTemporaryDetach();
    startImages();
  }

  @Override
  public void onStartTemporaryDetach() {
    super.onStartTemporaryDetach();
    stopImages();
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {

    // The old values are captured first because stopImages clears imagesActive, and the restart at
    // the end needs to know whether images were running before.
    final boolean wasImagesActive = imagesActive;
    final boolean hadSpans = hasSpans;

    // If we are running, stop the animations
    if (hadSpans && wasImagesActive) {
      stopImages();
      hasSpans = false;
    }

    // Get the new spans, if any
    hasSpans = false;
    // hasSpans is set before super.setText, so any invalidate or verify calls made while the text
    // is applied already see the new span state.
    if (text instanceof Spanned) {
      Spanned spanned = (Spanned) text;
      NumberAdapter[] spans = spanned.getSpans(0, text.length(), NumberAdapter.class);
      hasSpans = spans.length > 0;
    }

    super.setText(text, type);

    // If we had animations going, start them again now
    if (hasSpans && wasImagesActive) {
      startImages();
    }
  }

  /**
   * While spans exist, an AnimatedDrawable whose current drawable is Animatable is accepted, which
   * lets it schedule animation frames on this view.
   */
  @Override
  public boolean verifyDrawable(Drawable who) {
    // We have to check if this is one of our drawables
    return super.verifyDrawable(who)
        || (hasSpans
        && who instanceof AnimatedDrawable
        && ((AnimatedDrawable) who).getCurrent() instanceof Animatable);
  }
}
