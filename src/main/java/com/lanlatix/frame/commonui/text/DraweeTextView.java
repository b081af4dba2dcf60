/*
 * A TextView that runs animated image spans inside its text. When Spanned text carries
 * AvatarSpanBuilder spans, it attaches them while the view is in a window and detaches them when
 * it leaves, including during temporary detaches. hasImages is set in setText and gates span
 * lookup, invalidation and drawable verification. animating records whether spans are attached, so
 * that replacing the text re-attaches the new spans only if the old text was running.
 */
package com.lanlatix.frame.commonui.text;

import span.AvatarSpanBuilder;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import drawee.DraweeDrawable;

public class DraweeTextView extends AppCompatTextView
{
    /**
     * True between startAnimations and stopAnimations; setText reads it to decide whether the
     * spans of new text should be started at once.
     */
    public boolean animating = false;
    /**
     * Set only in setText: true only for Spanned text with image spans, false for any other text.
     * getImages relies on it before casting getText() to Spanned.
     */
    public boolean hasImages = false;

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns an empty array instead of null when no image spans are known or the text is empty,
     * so the loops in startAnimations and stopAnimations need no null check.
     */
    private AvatarSpanBuilder[] getImages() {
        if (hasImages && length()>0) {
            return ((Spanned)getText()).getSpans(0, length(), AvatarSpanBuilder.class);
        }
        return new AvatarSpanBuilder[]{};
    }

    public final void startAnimations() {
        for (AvatarSpanBuilder src : getImages()) {
            src.attach(this);
        }
        animating = true;
    }

    public final void stopAnimations() {
        for (AvatarSpanBuilder src : getImages()) {
            // Unscheduling before detach stops pending frame callbacks of the span's drawable from
            // still targeting this view.
            Drawable d = src.getDrawable();
            if (d != null) {
                unscheduleDrawable(d);
            }
            src.detach();
        }
        animating = false;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // With image spans present, any drawable invalidation repaints the whole view; the span
        // drawable's position inside the text is not worked out here.
        if (hasImages) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimations();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startAnimations();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopAnimations();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // State is captured before anything changes. Old spans are stopped only if they existed
        // and were running. New spans are started only if the view was animating, so text set
        // before attach waits for onAttachedToWindow.
        boolean restart = animating;
        boolean hadImages = hasImages;

        if (hadImages && restart) {
            stopAnimations();
            hasImages = false;
        }
        // Only Spanned text can carry image spans
        if (text instanceof Spanned) {
            hasImages = ((Spanned)text).getSpans(0, text.length(), AvatarSpanBuilder.class).length>0;
        } else {
            hasImages = false;
        }

        // hasImages already describes the new text here, so getImages in startAnimations below
        // looks up spans in the new text.
        super.setText(text, type);

        if (hasImages && restart) {
            startAnimations();
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Also accepts DraweeDrawable wrappers whose current drawable is Animatable, which lets
        // the framework deliver their invalidate and schedule callbacks for span images.
        return super.verifyDrawable(who) || (hasImages && who instanceof DraweeDrawable && ((DraweeDrawable)who).getCurrent() instanceof Animatable);
    }
}
