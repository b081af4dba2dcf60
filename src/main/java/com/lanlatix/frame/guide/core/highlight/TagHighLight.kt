/*
 * Highlights a view found by a tag string read from resources, caching both the view and its
 * padded bounds. computeRect measures the target relative to the guide layout's parent and grows
 * it by the padding. getRadius and isTargetVisible then reuse these caches until reset clears
 * them, so the next call looks the view up and measures it again.
 */
package com.lanlatix.frame.guide.core.highlight

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import app.guide.ViewUtils
import kotlin.math.max

class TagHighLight(
    private val viewTagResId: Int,
    private var mShape: Shape,
    private var cornerRadius: Float,
    private var padding: Float
) : HighLight() {

    private var targetView: View? = null
    var targetRect: RectF? = null
        private set

    /**
     * The lookup runs only while nothing is cached; a found view is kept until reset.
     */
    private fun findTargetView(group: ViewGroup): View? {
        if (targetView == null) {
            val tag = group.resources.getString(viewTagResId)
            targetView = group.findViewWithTag(tag)
        }
        return targetView
    }

    override fun getRadius(): Float {
        return if (targetRect != null) {
            // targetRect already includes padding: an 80x30 target with padding 10 becomes 100x50,
            // giving radius 100 / 2 + 10 = 60.
            max(targetRect!!.width(), targetRect!!.height()) / 2 + padding
        } else 0F
    }

    override fun computeRect(guideLayout: ViewGroup): RectF? {
        // If the layout has no ViewGroup parent, nothing is cached and null is returned, so the
        // next call tries again.
        if (targetRect == null) {
            with(guideLayout.parent) {
                if (this == null) return@with
                val group = this as? ViewGroup ?: return@with
                targetRect = RectF().apply {
                    set(ViewUtils.getRelativeRect(group, findTargetView(group)))
                }
                targetRect?.inset(-padding, -padding) // 放大一个padding半径
            }
        }
        return targetRect
    }

    override fun getShape(): Shape = mShape

    override fun getCornerRadius(): Float = cornerRadius

    override fun reset() {
        targetRect = null
        targetView = null
    }

    override fun isTargetVisible(parentView: ViewGroup): Boolean {
        return run {
            val isInterceptTouch = highLightOptions?.isInterceptTouch ?: false
            // Without touch interception, finding the view is enough; with it, the view must also
            // be shown.
            findTargetView(parentView) != null && (!isInterceptTouch || (isInterceptTouch && targetView?.isShown == true))
        }
    }
}
