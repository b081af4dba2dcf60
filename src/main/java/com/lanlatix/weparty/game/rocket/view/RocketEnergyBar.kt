/*
 * A plain View that draws one filled rectangle. setProgress and setColor store their value and
 * invalidate, and onDraw reads both on the next pass.
 */
package com.lanlatix.weparty.game.rocket.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The rocket panel's energy bar: filled from the bottom up to progress (0..1) in its colour. */
class RocketEnergyBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var progress = 0f
        private set

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Progress is clamped only here, so the stored value may lie outside 0..1. For example,
        // with height 200 and progress 0.25, top is 150 and the bottom 50 px are filled; progress
        // 1.5 fills the whole bar.
        val top = height - height * progress.coerceIn(0f, 1f)
        canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), paint)
    }
}
