/*
 * Gives the skin views one ScaleType type covering Fresco's ready-made scale types and two aligned
 * crops. Each Fresco constant wraps the matching ScalingUtils type, delegating every call to it
 * but printing its own lower-case name. FIT_TOP and FIT_BOTTOM compute their own matrix.
 * toImageViewScaleType maps the constants back for plain ImageViews.
 */
package scaling

import android.graphics.Matrix
import android.graphics.Rect
import android.widget.ImageView
import com.facebook.drawee.drawable.ScalingUtils

/**
 * The image scale types of the skin views: Fresco's ScalingUtils scale types, and FIT_TOP /
 * FIT_BOTTOM, which fill the parent keeping the aspect ratio (as CENTER_CROP), centred
 * horizontally and aligned to the parent's top or bottom.
 */
object ImageScaleTypes {

    interface ScaleType : ScalingUtils.ScaleType {
        companion object {
            /**
             * toImageViewScaleType compares by equality, and Fresco keeps the default identity
             * equals, so callers must pass these instances rather than the raw ScalingUtils types.
             */
            @JvmField val FIT_XY: ScaleType = Fresco(ScalingUtils.ScaleType.FIT_XY, "fit_xy")
            @JvmField val FIT_START: ScaleType = Fresco(ScalingUtils.ScaleType.FIT_START, "fit_start")
            @JvmField val FIT_CENTER: ScaleType = Fresco(ScalingUtils.ScaleType.FIT_CENTER, "fit_center")
            @JvmField val FIT_END: ScaleType = Fresco(ScalingUtils.ScaleType.FIT_END, "fit_end")
            @JvmField val CENTER: ScaleType = Fresco(ScalingUtils.ScaleType.CENTER, "center")
            @JvmField val CENTER_INSIDE: ScaleType = Fresco(ScalingUtils.ScaleType.CENTER_INSIDE, "center_inside")
            @JvmField val CENTER_CROP: ScaleType = Fresco(ScalingUtils.ScaleType.CENTER_CROP, "center_crop")
            @JvmField val FOCUS_CROP: ScaleType = Fresco(ScalingUtils.ScaleType.FOCUS_CROP, "focus_crop")
            @JvmField val FIT_BOTTOM_START: ScaleType = Fresco(ScalingUtils.ScaleType.FIT_BOTTOM_START, "fit_bottom_start")
            @JvmField val FIT_X: ScaleType = Fresco(ScalingUtils.ScaleType.FIT_X, "fit_x")
            @JvmField val FIT_Y: ScaleType = Fresco(ScalingUtils.ScaleType.FIT_Y, "fit_y")
            /**
             * A verticalBias of 0 puts the image's top on the parent's top; 1 pushes its bottom
             * onto the parent's bottom.
             */
            @JvmField val FIT_TOP: ScaleType = CropAligned(0f, "fit_top")
            @JvmField val FIT_BOTTOM: ScaleType = CropAligned(1f, "fit_bottom")
        }
    }

    private class Fresco(base: ScalingUtils.ScaleType, private val name: String) :
        ScaleType, ScalingUtils.ScaleType by base {
        override fun toString() = name
    }

    private class CropAligned(private val verticalBias: Float, private val name: String) :
        ScalingUtils.AbstractScaleType(), ScaleType {
        override fun getTransformImpl(
            outTransform: Matrix, parentRect: Rect, childWidth: Int, childHeight: Int,
            focusX: Float, focusY: Float, scaleX: Float, scaleY: Float
        ) {
            // The larger of the two fit scales covers the parent in both directions, as
            // CENTER_CROP does. For example, a 100x200 parent and a 50x50 child give scaleX 2 and
            // scaleY 4, so scale is 4 and the image is 200x200.
            val scale = maxOf(scaleX, scaleY)
            // Centres the horizontal overflow: in that example, (100 - 200) * 0.5 = -50, so 50 px
            // are cut on each side.
            val dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f
            // Places the vertical overflow by verticalBias. A 100x100 parent and a 50x100 child
            // give scale 2 and height 200, so FIT_TOP gets dy 0 and FIT_BOTTOM gets dy -100.
            val dy = parentRect.top + (parentRect.height() - childHeight * scale) * verticalBias
            outTransform.setScale(scale, scale)
            // Offsets are snapped to whole pixels by adding 0.5 and truncating toward zero.
            outTransform.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())
        }

        override fun toString() = name
    }

    /** The ImageView scale type that draws the same, or null where ImageView has none. */
    fun toImageViewScaleType(type: ScaleType): ImageView.ScaleType? = when (type) {
        ScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
        ScaleType.FIT_START -> ImageView.ScaleType.FIT_START
        ScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
        ScaleType.FIT_END -> ImageView.ScaleType.FIT_END
        ScaleType.CENTER -> ImageView.ScaleType.CENTER
        ScaleType.CENTER_INSIDE -> ImageView.ScaleType.CENTER_INSIDE
        ScaleType.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
        else -> null
    }
}
