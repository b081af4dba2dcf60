/*
 * TextureView that sizes itself through a LayoutMeasurer and offers the same scale-type and
 * rotation setters as PlayerImageView. Layout is redone only when the scale type actually changes.
 */
package com.tencent.tcmediax.tceffectplayer.playback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;

import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;

public class PlayerTextureView extends TextureView {
    public LayoutMeasurer layout;

    public PlayerTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * final, so a subclass cannot replace it. onMeasure relies on layout being created here during
     * construction.
     */
    public final void initLayout() {
        layout = new LayoutMeasurer();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layout.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(layout.measuredWidth, layout.measuredHeight);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Any Throwable that TextureView throws while a background is set is swallowed, so the
        // caller never sees it.
        try {
            super.setBackgroundDrawable(background);
        } catch (Throwable t) {
        }
    }


    public void setScaleType(TCEffectPlayerConstant.ScaleType scaleType) {
        if (layout.scaleType != scaleType) {
            layout.scaleType = scaleType;
            requestLayout();
        }
    }

    public void setVideoRotation(int rotation) {
        if (layout.rotation != rotation) {
            // Rotation goes into the measurer and onto the view itself in degrees.
            layout.rotation = rotation;
            setRotation(layout.rotation);
        }
    }

    @Override
    public String toString() {
        // The hex identity hash tells instances apart in logs.
        return "TCEffectTextureView@" + Integer.toHexString(hashCode());
    }
}
