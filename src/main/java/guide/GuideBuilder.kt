/*
 * Collects the settings and highlight targets for a guide through chained setters, each of which
 * assigns one field and returns the same builder. Readers see the fields, but outside code can
 * change them only through those setters; the highlight list itself is a public mutable list.
 * addRelativeHighlight wraps a RelativeGuide in HighLightOptions and passes it to addHighlight,
 * which links the options and the highlight to each other. Afterwards areHighlightsAttached and
 * getRelativeGuides walk the highlights in the order they were added.
 */
package guide

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.guide.HighLightOptions
import app.guide.RelativeGuide
import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.guide.core.highlight.TagHighLight

class GuideBuilder {
    var cancelable = false
        private set
    var overlayEnabled = false
        private set
    var enabled = true
        private set

    // Guide tag
    var tag: String? = null
        private set

    // Dismiss on click
    var clickToDismiss = false
        private set
    var condition: (() -> Boolean)? = null
        private set

    // Automatic dismissal settings
    var autoDismiss: AutoDismiss? = null
        private set

    // Touch blocking
    var blockTouch = false
        private set

    // Overlay color
    @ColorInt
    var overlayColor: Int = -0x67000000
        private set // default: 60% black

    // Multi highlight list
    val highlights = mutableListOf<HighLight>()

    // Whether to intercept click events and not let them pass through
    var interceptTouch = true
        private set

    // Animation switch
    var animated = true
        private set

    fun setCancelable(cancelable: Boolean): GuideBuilder {
        this.cancelable = cancelable
        return this
    }

    /**
     * The alpha of the color sets the translucency, e.g. #7F000000 is 50% translucent black
     */
    fun setOverlayColor(@ColorInt overlayColor: Int): GuideBuilder {
        this.overlayColor = overlayColor
        return this
    }

    fun setClickToDismiss(clickToDismiss: Boolean): GuideBuilder {
        this.clickToDismiss = clickToDismiss
        return this
    }

    fun setAutoDismiss(autoDismiss: AutoDismiss): GuideBuilder {
        this.autoDismiss = autoDismiss
        return this
    }

    /**
     * Passing null clears any earlier condition.
     */
    fun setCondition(condition: (() -> Boolean)?): GuideBuilder {
        this.condition = condition
        return this
    }

    fun setBlockTouch(blockTouch: Boolean): GuideBuilder {
        this.blockTouch = blockTouch
        return this
    }

    fun setAnimated(animated: Boolean): GuideBuilder {
        this.animated = animated
        return this
    }

    fun setTag(tag: String?): GuideBuilder {
        this.tag = tag
        return this
    }

    fun addHighlight(
        @StringRes idTarget: Int,
        shape: HighLight.Shape,
        radius: Float,
        padding: Float,
        highLightOptions: HighLightOptions
    ): GuideBuilder {
        val highLight: HighLight = TagHighLight(idTarget, shape, radius, padding)
        // Links the guide back to its highlight, only when the options carry a guide.
        highLightOptions.guide?.highLight = highLight
        highLight.highLightOptions = highLightOptions
        highlights.add(highLight)
        return this
    }

    fun addRelativeHighlight(
        @StringRes idTarget: Int,
        relativeGuide: RelativeGuide,
        shape: HighLight.Shape = HighLight.Shape.ROUND_RECTANGLE,
        radius: Float = 0F,
        padding: Float = 0F,
        cancelable: Boolean = true,
        touchOutside: Boolean = true
    ): GuideBuilder {
        // cancelable and touchOutside default to true here, so a relative highlight is dismissible
        // unless the caller says otherwise.
        val highLightOptions = HighLightOptions().setGuide(relativeGuide)
            .setCancelable(cancelable)
            .setTouchOutside(touchOutside)
        return addHighlight(idTarget, shape, radius, padding, highLightOptions)
    }

    fun setInterceptTouch(interceptTouch: Boolean): GuideBuilder {
        this.interceptTouch = interceptTouch
        return this
    }

    /**
     * Stops at the first highlight whose target is not visible in parentView; with no highlights
     * it returns true.
     */
    fun areHighlightsAttached(parentView: ViewGroup): Boolean {
        for (highlight in highlights) {
            if (!highlight.isTargetVisible(parentView)) return false
        }
        return true
    }

    /**
     * Builds a new list on each call, keeping highlight order and skipping highlights whose
     * options or guide are null.
     */
    fun getRelativeGuides(): MutableList<RelativeGuide> {
        val relativeGuides = mutableListOf<RelativeGuide>()
        for (hl in highlights) {
            val guide = hl.highLightOptions?.guide
            guide?.let { relativeGuides.add(it) }
        }
        return relativeGuides
    }

    // Automatic dismissal; delayTime defaults to defaultDelay
    data class AutoDismiss(val isAuto: Boolean, val delayTime: Long = defaultDelay)

    companion object {
        /**
         * Mutable, and read only when an AutoDismiss is built without a delayTime, so changing it
         * affects only later instances.
         */
        var defaultDelay = 3000L // default 3s
    }
}
