/*
 * A ConstraintLayout that draws rounded corners by delegating to a RoundCornerHelper set up from
 * its XML attributes. There are two drawing paths. When the helper enables clipping, draw clips
 * the whole view, background included, to the helper's path. dispatchDraw renders the children
 * into an offscreen layer and lets the helper paint the corners over them before the layer is
 * merged. Size changes and invalidation are passed to the helper so its geometry follows the view.
 * The radius setters write into the helper's radii array and then request a redraw.
 */
package com.lanlatix.weparty.commonui.widget.constrainlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import roundcorner.RoundCornerHelper

/**
 * ConstraintLayout 带圆角
 */
class RoundCornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Every method null-checks this, so setting it to null makes the layout skip the helper's
     * corner work; the init cast runs only at construction, while it is still non-null.
     */
    var mRoundCornerConstraintLayoutHelper: RoundCornerHelper? = RoundCornerHelper()

    init {
        (mRoundCornerConstraintLayoutHelper as RoundCornerHelper).setup(context, attrs)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With null bounds the layer covers the whole canvas. The layer keeps the helper's corner
        // drawing confined to this view's pixels until restore composites it.
        canvas.saveLayer(mRoundCornerConstraintLayoutHelper?.layerBounds, null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        if (mRoundCornerConstraintLayoutHelper != null) {
            mRoundCornerConstraintLayoutHelper!!.drawCorners(canvas)
        }
        canvas.restore()
    }

    override fun draw(canvas: Canvas) {
        if (mRoundCornerConstraintLayoutHelper != null && mRoundCornerConstraintLayoutHelper!!.clipEnabled) {
            canvas.save()
            if (mRoundCornerConstraintLayoutHelper != null && mRoundCornerConstraintLayoutHelper!!.clipPath != null) {
                canvas.clipPath(mRoundCornerConstraintLayoutHelper!!.clipPath!!)
            }
            super.draw(canvas)
            canvas.restore()
        } else super.draw(canvas)
    }

    /**
     * The helper is updated before the redraw is requested, so the next draw uses current state.
     */
    override fun invalidate() {
        if (mRoundCornerConstraintLayoutHelper != null) mRoundCornerConstraintLayoutHelper!!.onInvalidate(this)
        super.invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mRoundCornerConstraintLayoutHelper?.onSizeChanged(this, w, h)
    }

    /**
     * 设置统一圆角半径
     *
     * @param radius 圆角半径
     */
    fun setRadius(radius: Int) {
        mRoundCornerConstraintLayoutHelper?.apply {
            for (i in radii.indices) {
                radii[i] = radius.toFloat()
            }
            invalidate()
        }
    }

    /**
     * radii holds two entries per corner, x then y, in the order top-left, top-right,
     * bottom-right, bottom-left. That puts this corner at indices 0 and 1, and bottom-left at 6
     * and 7.
     */
    fun setTopLeftRadius(radius: Int) {
        mRoundCornerConstraintLayoutHelper?.apply {
            radii[0] = radius.toFloat()
            radii[1] = radius.toFloat()

            invalidate()
        }
    }

    fun setTopRightRadius(radius: Int) {
        mRoundCornerConstraintLayoutHelper?.apply {
            radii[2] = radius.toFloat()
            radii[3] = radius.toFloat()

            invalidate()
        }
    }

    fun setBottomRightRadius(radius: Int) {
        mRoundCornerConstraintLayoutHelper?.apply {
            radii[4] = radius.toFloat()
            radii[5] = radius.toFloat()

            invalidate()
        }
    }

    fun setBottomLeftRadius(radius: Int) {
        mRoundCornerConstraintLayoutHelper?.apply {
            radii[6] = radius.toFloat()
            radii[7] = radius.toFloat()

            invalidate()
        }
    }
}
