/*
 * Declares how a guide overlay locates, shapes and sizes one highlighted area, with optional
 * options that steer its touch and drawing behaviour.
 */
package com.lanlatix.frame.guide.core.highlight

import android.graphics.RectF
import android.view.ViewGroup
import app.guide.HighLightOptions

abstract class HighLight {

    enum class Shape {
        ROUND_RECTANGLE,
        CIRCLE
    }

    var highLightOptions: HighLightOptions? = null

    abstract fun getRadius(): Float

    abstract fun computeRect(guideLayout: ViewGroup): RectF?

    abstract fun getShape(): Shape

    abstract fun getCornerRadius(): Float

    abstract fun isTargetVisible(parentView: ViewGroup): Boolean

    abstract fun reset()
}
