/*
 * Moves the layout up and down with a vertical drag and either hides it or animates it back to
 * where it started. Each drag step shifts translationY by 0.4 of the finger movement, clamped to
 * plus or minus the measured height that onMeasure records. On release, a view lifted more than 50
 * px above its rest position goes GONE and reports MODE_MANUAL to the hide listener; otherwise a
 * 300 ms decelerating animation returns it to rest. The animating flag blocks further moves after
 * release until the next touch down or showView clears it.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

open class SwipeToTopConstraintLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle : Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {

    /** 按下时的相关坐标 */
    private var downY = 0f
    /**
     * Y of the last move that passed the slop check; each drag delta is measured from here, not
     * from the down point.
     */
    private var lastY = 0f
    /**
     * Target for the settle animation and for showView; on touch down it is replaced only when no
     * settle was running, so catching the view mid-settle keeps the original target.
     */
    private var restTranslationY = 0f
    /**
     * Set after every release; while true, moves and releases are ignored until touch down or
     * showView resets it.
     */
    private var animating = false
    private var settleAnimator: ValueAnimator? = null
    /**
     * Base that each drag delta is added to; it tracks translationY after each accepted move.
     */
    private var lastTranslationY = 0f
    private var hidden = false
    /**
     * Stays MODE_AUTO until hideView sets it, and resetHideState returns it to MODE_AUTO.
     */
    var hideMode = HideMode.MODE_AUTO
        private set

    private var onHideListener: ((HideMode) -> Unit)? = null
    private var touchDispatchListener: TouchDispatchListener? = null

    private var measuredHeight = 0
    /**
     * Raw pixels, not scaled for screen density.
     */
    private val touchSlop = 5
    private val moveThreshold = 1
    /**
     * Placeholder bounds until the first measure replaces them with the view height.
     */
    private var maxTranslationY = 500f
    private var minTranslationY = -500f
    private val hideThreshold = 50f
    /**
     * Example: a 20 px finger move shifts the view by 8 px.
     */
    private var dragFactor = 0.4f

    /**
     * The listener runs before the view goes GONE and before hideMode changes, so reading hideMode
     * inside it still returns the previous mode.
     */
    open fun hideView(mode: HideMode = HideMode.MODE_AUTO) {
        onHideListener?.invoke(mode)
        visibility = View.GONE
        markHidden()
        hideMode = mode
    }

    /**
     * Snaps back to the rest position and clears animating, so the next gesture is handled again.
     */
    fun showView() {
        if (visibility == View.GONE) {
            visibility = View.VISIBLE
        }
        translationY = restTranslationY
        animating = false
        resetHideState()
    }

    fun markHidden() {
        hidden = true
    }

    fun resetHideState() {
        hideMode = HideMode.MODE_AUTO
        hidden = false
    }

    fun isHidden(): Boolean {
        return hidden
    }

    /**
     * Example: a height of 300 allows translationY between -300 and 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredHeight = super.getMeasuredHeight()
        maxTranslationY = measuredHeight.toFloat()
        minTranslationY = -maxTranslationY
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The dispatch listener sees only single-pointer events.
        if (event.pointerCount == 1) {
            touchDispatchListener?.onTouchDispatchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                downY = lastY
                // Read before cancel, because a cancelled animator no longer reports itself as
                // running.
                val wasSettling = settleAnimator?.isRunning == true
                settleAnimator?.cancel()
                lastTranslationY = translationY
                if (!wasSettling) {
                    restTranslationY = lastTranslationY
                }
                animating = false
                // Consuming the down event is what makes the following move and up events arrive
                // here.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (animating) {
                    return true
                }
                val deltaY = event.y - lastY
                // Moves of 5 px or less are skipped without updating lastY, so small steps add up
                // until they pass the slop.
                if (abs(deltaY) > touchSlop) {
                    val delta = deltaY * dragFactor
                    // Example: lastTranslationY 10 and deltaY -30 give 10 + (-12) = -2.
                    val newTranslationY = lastTranslationY + delta
                    if (newTranslationY > maxTranslationY) {
                        translationY = maxTranslationY
                    } else if (newTranslationY < minTranslationY) {
                        translationY = minTranslationY
                    } else if (abs(newTranslationY - translationY) > moveThreshold) {
                        translationY = newTranslationY
                    }
                    lastY = event.y
                    lastTranslationY = translationY
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (animating) {
                    return true
                }
                // Example: rest 0 and translationY -60 differ by 60, which exceeds 50, so the view
                // hides.
                if (restTranslationY - translationY > hideThreshold) {
                    hideView(HideMode.MODE_MANUAL)
                } else {
                    settleAnimator?.cancel()
                    settleAnimator = ValueAnimator.ofFloat(translationY, restTranslationY).apply {
                        duration = 300L
                        interpolator = DecelerateInterpolator()
                        addUpdateListener { animator ->
                            updateTranslationY(animator)
                        }
                        start()
                    }
                }
                // Set in both branches, so after a hide the view also ignores input until it is
                // shown again.
                animating = true
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun updateTranslationY(animator: ValueAnimator) {
        translationY = animator.animatedValue as Float
    }

    fun setOnHideListener(listener: (HideMode) -> Unit) {
        onHideListener = listener
    }

    fun setTouchDispatchEventListener(listener: TouchDispatchListener) {
        touchDispatchListener = listener
    }
}
