/*
 * PAG image view whose measured size comes from a LayoutMeasurer, so the scale type and rotation
 * stored there decide its layout.
 */
package com.tencent.tcmediax.tceffectplayer.playback;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.libtcpag.PAGImageView;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;

public class PlayerImageView extends PAGImageView {
    public final LayoutMeasurer layout;

    public PlayerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layout = new LayoutMeasurer();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layout.measure(widthMeasureSpec, heightMeasureSpec);
        // The measurer turns the parent's specs into a size, and onMeasure must call
        // setMeasuredDimension.
        setMeasuredDimension(layout.measuredWidth, layout.measuredHeight);
    }

    public void setScaleType(TCEffectPlayerConstant.ScaleType scaleType) {
        // Only an actual change triggers a new layout pass.
        if (layout.scaleType != scaleType) {
            layout.scaleType = scaleType;
            requestLayout();
        }
    }

    public void setVideoRotation(int rotation) {
        if (layout.rotation != rotation) {
            // Rotation is recorded in the measurer and also applied as the view's own rotation in
            // degrees.
            layout.rotation = rotation;
            setRotation(layout.rotation);
        }
    }
}
