package guidebuilder

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.lanlatix.frame.guide.core.highlight.HighLight
import guide.GuideBuilder as GuidePage
import guidecomponent.HighLightBuilder
import guidelayout.HighLightOptions

/**
 * One page of a room guide, built on the guide framework's page (guide.GuideBuilder): its label, when it shows,
 * the view it highlights (by tag) and how touches and the overlay behave.
 */
class GuideStep {

    val page = GuidePage()

    fun setLabel(label: String) = apply { page.setTag(label) }

    /** The page shows only while condition holds (the framework skips a page whose condition holds). */
    fun setShowCondition(condition: () -> Boolean) = apply { page.setCondition { !condition() } }

    fun addHighLight(@StringRes tag: Int, shape: HighLight.Shape, radius: Float, padding: Float, options: HighLightOptions) =
        apply { page.addHighlight(tag, shape, radius, padding, options.options) }

    fun setHighLight(@StringRes tag: Int, shape: HighLight.Shape, radius: Float, padding: Float, builder: HighLightBuilder) =
        apply { page.addHighlight(tag, shape, radius, padding, builder.options) }

    /** A tap anywhere on the layer dismisses it. */
    fun setEverywhereCancelable(cancelable: Boolean) = apply { page.setInterceptTouch(cancelable) }

    /** A tap on the highlight dismisses the layer. */
    fun setCancelable(cancelable: Boolean) = apply { page.setCancelable(cancelable) }

    fun setTouchThrough(touchThrough: Boolean) = apply { page.setBlockTouch(!touchThrough) }

    fun setBackgroundColor(@ColorInt color: Int) = apply { page.setOverlayColor(color) }

    fun setAutoDismiss(autoDismiss: Boolean) = apply { page.setAutoDismiss(GuidePage.AutoDismiss(autoDismiss)) }

    fun setEnabled(enabled: Boolean) = apply { page.setClickToDismiss(enabled) }

    /** Without the mask the overlay is transparent. */
    fun setShowMask(showMask: Boolean) = apply { if (!showMask) page.setOverlayColor(Color.TRANSPARENT) }

    fun setAnimated(animated: Boolean) = apply { page.setAnimated(animated) }
}
