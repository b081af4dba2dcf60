/*
 * Abstract ConstraintLayout that headline banners extend: each subclass draws a HeadlineNotify in
 * handleNotify and reports button taps through the optional headlineOpListener.
 */
package com.lanlatix.weparty.headline.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import listener.HeadlineOpListener
import headlinedata.HeadlineNotify

/**
 * 头条基类
 */
abstract class BaseHeadlineView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Null until a host sets it; the subclasses call it with a safe call, so taps are dropped
     * while it is unset.
     */
    var headlineOpListener: HeadlineOpListener? = null

    /**
     * 处理HeadlineNotify
     */
    abstract fun handleNotify(headlineNotify: HeadlineNotify)
}
