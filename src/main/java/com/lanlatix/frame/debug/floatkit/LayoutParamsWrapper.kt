package com.lanlatix.frame.debug.floatkit

import android.widget.FrameLayout

/** The layout params a [FloatView] configures, written through to its frame's params. */
class LayoutParamsWrapper(private val params: FrameLayout.LayoutParams) {
    fun setGravity(gravity: Int) { params.gravity = gravity }
    fun setWidth(width: Int) { params.width = width }
    fun setHeight(height: Int) { params.height = height }
    fun setLeftMargin(margin: Int) { params.leftMargin = margin }
    fun setTopMargin(margin: Int) { params.topMargin = margin }
}
