/*
 * Inflates gift views into this FrameLayout and moves each one down a random zigzag curve, then
 * either removes it or shrinks and fades it toward an end point. showGift inflates a hidden view,
 * runs the caller's block on it, and passes it to startFalling. startFalling gets a FallingPath
 * from generateFallingPath, records it in gifts under the tag, and drives the view's position from
 * a linear ValueAnimator over the curve's length. When falling ends, the keepOnScreen flag picks
 * between immediate removal and animateToEnd, which removes the view and the tag afterwards.
 * Setters only change fields, which later paths and animations read.
 */
package com.lanlatix.weparty.module.gift.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import app.log.Logger2
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.distance
import com.lanlatix.weparty.R

import kotlin.math.max
import kotlin.random.Random

/**
 * 礼物下坠容器
 *
 */
class GiftFallingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Defaults are converted from dp to pixels once, when the class loads.
     */
    companion object {
        val DEFAULT_FALLING_SPEED = ScreenUtil.dp2px(280f)
        val DEFAULT_MIN_WAVE_SIZE = ScreenUtil.dp2px(40f)
        val DEFAULT_MAX_WAVE_SIZE = ScreenUtil.dp2px(80f)
        val DEFAULT_GIFT_WIDTH = ScreenUtil.dp2px(90f)
        val DEFAULT_GIFT_HEIGHT = ScreenUtil.dp2px(90f)
        val DEFAULT_BOTTOM_LINE = ScreenUtil.dp2px(100f)
    }

    var giftWidth = DEFAULT_GIFT_WIDTH
    var giftHeight = DEFAULT_GIFT_HEIGHT

    var fallingSpeed = DEFAULT_FALLING_SPEED // px/s
    /**
     * The number of curve segments: the area height is split into waveCount steps of 2*sinY each.
     */
    var waveCount = 10
    /**
     * Each half-segment shifts x by a random amount in minWaveSize..maxWaveSize; minWaveSize must
     * not exceed maxWaveSize, since random() on an empty range throws.
     */
    var minWaveSize = DEFAULT_MIN_WAVE_SIZE
    var maxWaveSize = DEFAULT_MAX_WAVE_SIZE
    /**
     * Pixels kept free at the bottom; getAvailableArea excludes them from where the curve may go.
     */
    var bottomLine = DEFAULT_BOTTOM_LINE

    // -1 表示使用默认终点位置
    private var endX: Int = -1
    private var endY: Int = -1
    /**
     * Target size in pixels at the end of animateToEnd; the scale there is endSize / giftWidth.
     */
    private var endSize: Int = ScreenUtil.dp2px(36f)

    /**
     * Maps a tag to its gift's path; a duplicate tag replaces the earlier entry, and whichever
     * gift with that tag ends first removes the shared key.
     */
    private val gifts = mutableMapOf<String, FallingPath>()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.GiftFallingLayout).apply {
            giftWidth = getDimensionPixelSize(R.styleable.GiftFallingLayout_giftWidth, DEFAULT_GIFT_WIDTH)
            giftHeight = getDimensionPixelSize(R.styleable.GiftFallingLayout_giftWidth, DEFAULT_GIFT_WIDTH)

            fallingSpeed = getDimensionPixelSize(R.styleable.GiftFallingLayout_fallingSpeed, DEFAULT_FALLING_SPEED)
            waveCount = getInteger(R.styleable.GiftFallingLayout_waveCount,10)
            minWaveSize = getDimensionPixelSize(R.styleable.GiftFallingLayout_minWaveSize, DEFAULT_MIN_WAVE_SIZE)
            maxWaveSize = getDimensionPixelSize(R.styleable.GiftFallingLayout_maxWaveSize, DEFAULT_MAX_WAVE_SIZE)
            bottomLine = getDimensionPixelSize(R.styleable.GiftFallingLayout_bottomLine, DEFAULT_BOTTOM_LINE)
            // The TypedArray must be recycled once all attributes are read.
            recycle()
        }
    }

    private val linearPaint = Paint().apply {
        color = Color.CYAN
        this.style = Paint.Style.STROKE
        strokeWidth = 15f
    }

    private val curvePaint = Paint().apply {
        color = Color.CYAN
        this.style = Paint.Style.STROKE
        strokeWidth = 15f
    }

    /**
     * Range for the gift's centre: it stays half a gift inside each side and starts a full gift
     * above the top. Example: 1080x1920, gift 270, bottomLine 300 gives Rect(135, -270, 945,
     * 1485).
     */
    private fun getAvailableArea() = Rect(giftWidth / 2, -giftHeight, measuredWidth - giftWidth / 2, measuredHeight - bottomLine - giftHeight / 2)

    /**
     * 显示礼物
     */
    fun showGift(
            @LayoutRes layoutId: Int,
            block: (View.() -> Unit)? = null,
            giftVieTag: String,
            keepOnScreen: Boolean = true
    ) {
        // Before attachment nothing is inflated; the call only logs and returns.
        if (!isAttachedToWindow) {
            Logger2.w("GiftFallingLayout", "startFalling return, for view is not attached to Window")
            return
        }
        val giftView = inflateGiftView(layoutId)
        // The block runs after the view is added and hidden, before its path is built.
        block?.invoke(giftView)
        startFalling(giftView, giftVieTag, keepOnScreen)
    }

    /**
     * The view is inflated with no root and then added here, so it gets this FrameLayout's default
     * params; the cast below depends on that. showGift passes no tag, so its views have a null
     * tag.
     */
    fun inflateGiftView(@LayoutRes layoutId: Int, tag: String? = null): View {
        val view = LayoutInflater.from(context).inflate(layoutId, null, false).apply {
            this.tag = tag
            addView(this)
        }
        view.layoutParams = (view.layoutParams as LayoutParams).apply {
            width = giftWidth
            height = giftHeight
        }
        // Kept hidden until the falling animator starts.
        view.setGone()
        return view
    }

    private fun generateFallingPath(): FallingPath? {
        val availableArea = getAvailableArea()
        // Too small a view gives an inverted area, for example before measurement when
        // measuredWidth is 0.
        if (availableArea.left > availableArea.right || availableArea.top > availableArea.bottom) {
            return null
        }
        val linearPath = Path()
        val bezierPath = Path()

        // Integer division, and a waveCount of zero throws ArithmeticException. Example: height
        // 1755, waveCount 10 gives 175 / 2 = 87, so each loop iteration descends 174.
        val sinY = availableArea.height() / waveCount / 2

        // The start x is random across the area, and the start y is above the view's top.
        var currentX = (availableArea.left..availableArea.right).random()
        var currentY = availableArea.top
        bezierPath.moveTo(currentX.toFloat(), currentY.toFloat())
        linearPath.moveTo(currentX.toFloat(), currentY.toFloat())
        // The loop runs only while a whole segment still fits. Example: top -270, step 174, bottom
        // 1485: y goes -270, -96, … 1296, 1470, and 1470 + 174 > 1485 stops it after 10 segments.
        while (currentY + 2 * sinY <= availableArea.bottom) {
            // Random direction. The shift is clamped so x lands exactly on the edge instead of
            // crossing it: currentX 900, right 945, a pick of 60 gives 45.
            var deltaX = if (Random.nextBoolean()) {
                (minWaveSize..maxWaveSize).random().let {
                    if (currentX + it > availableArea.right) {
                        availableArea.right - currentX
                    } else {
                        it
                    }
                }
            } else {
                (-(minWaveSize..maxWaveSize).random()).let {
                    if (currentX + it < availableArea.left) {
                        availableArea.left - currentX
                    } else {
                        it
                    }
                }
            }
            currentX += deltaX
            currentY += sinY
            // The first polyline point is the curve's control point, so linearPath traces the
            // control polygon of bezierPath.
            linearPath.lineTo(currentX.toFloat(), currentY.toFloat())

            // Same random, clamped shift for the second half, starting from the control point.
            var deltaX2 = if (Random.nextBoolean()) {
                (minWaveSize..maxWaveSize).random().let {
                    if (currentX + it > availableArea.right) {
                        availableArea.right - currentX
                    } else {
                        it
                    }
                }
            } else {
                (-(minWaveSize..maxWaveSize).random()).let {
                    if (currentX + it < availableArea.left) {
                        availableArea.left - currentX
                    } else {
                        it
                    }
                }
            }
            currentX += deltaX2
            currentY += sinY
            linearPath.lineTo(currentX.toFloat(), currentY.toFloat())

            // Both points are relative to this segment's start: the control point is at (deltaX,
            // sinY) and the end point is at (deltaX + deltaX2, 2*sinY).
            bezierPath.rQuadTo(deltaX.toFloat(), sinY.toFloat(), (deltaX + deltaX2).toFloat(), 2 * sinY.toFloat())
        }

        return FallingPath(linearPath, bezierPath)
    }

    @SuppressLint("Recycle")
    private fun animateToEnd(view: View, tag: String) {
        val endX = this.endX.takeIf { it != -1 } ?: if (ScreenUtil.isSpecialRom()) {
            ScreenUtil.dp2px(34f)
        } else {
            measuredWidth - ScreenUtil.dp2px(34f)
        }
        val endY = this.endY.takeIf { it != -1 } ?: measuredHeight - ScreenUtil.dp2px(46f)

        val set = AnimatorSet()
        // Duration is distance over speed, at least 500 ms; the distance is taken from the view's
        // top-left corner. Example: 1400 px at 840 px/s gives 1666 ms.
        val duration = max(500L, (distance(PointF(view.x, view.y), PointF(endX.toFloat(), endY.toFloat())) * 1000 / fallingSpeed).toLong())
        // Half the gift size is subtracted so the view's centre lands on the end point.
        val translateX = ObjectAnimator.ofFloat(view, View.X, view.x, (endX - giftWidth / 2).toFloat()).apply { this.duration = duration }
        val translateY = ObjectAnimator.ofFloat(view, View.Y, view.y, (endY - giftHeight / 2).toFloat()).apply { this.duration = duration }
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, endSize.toFloat() / giftWidth).apply { this.duration = duration }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, endSize.toFloat() / giftHeight).apply { this.duration = duration }
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply { this.duration = 300L }

        // Move and scale run together, then the 300 ms fade follows.
        set.play(translateX).with(translateY).with(scaleX).with(scaleY).before(alpha)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            // A tag leaves gifts here, or when its gift is removed without the end animation.
            override fun onAnimationEnd(animation: Animator) {
                removeView(view)
                gifts.remove(tag)
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit
        })
        set.start()
    }

    private fun startFalling(targetView: View, tag: String, keepOnEnd: Boolean) {
        // On a null path the view added by inflateGiftView is removed, and no gifts entry is made.
        val path = generateFallingPath() ?: run {
            removeView(targetView)
            return
        }
        gifts[tag] = path

        val pathMeasure = PathMeasure()
        pathMeasure.setPath(path.bezierPath, false)
        val totalLength = pathMeasure.length
        // A path with no waves has zero length, and the gift view is then removed without animating.
        if (totalLength <= 0) {
            gifts.remove(tag)
            removeView(targetView)
            return
        }
        // Duration comes from screen height, not curve length, so the speed along the curve is
        // totalLength / duration. Example: screen 1920 at 840 px/s gives 2285 ms.
        val fallingDuration = ScreenUtil.getScreenHeight().toFloat() / fallingSpeed
        val animator = ValueAnimator.ofFloat(0f, totalLength)
        animator.apply {
            duration = (fallingDuration * 1000).toLong()
            // Linear interpolation keeps a constant pace along the curve's arc length.
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // keepOnEnd is showGift's keepOnScreen value.
                    if (keepOnEnd) {
                        animateToEnd(targetView, tag)
                    } else {
                        removeView(targetView)
                        gifts.remove(tag)
                    }
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) {
                    targetView.setVisible()
                }
            })
            addUpdateListener {
                // The animated value is a distance along bezierPath, and getPosTan turns it into a
                // point.
                val currentValue = it.animatedValue as? Float ?: return@addUpdateListener
                val pos = FloatArray(2)
                pathMeasure.getPosTan(currentValue, pos, null)
                // The path tracks the gift's centre, so half its size is subtracted to get the
                // top-left. giftWidth is read each frame, so setGiftSize affects gifts already
                // falling.
                val currentX = pos[0] - giftWidth / 2
                val currentY = pos[1] - giftHeight / 2
                // Only x is clamped to 0..width - giftWidth; y stays free so the gift can enter
                // from above.
                targetView.x = if (currentX < 0) {
                    0f
                } else if (currentX + giftWidth > width) {
                    (width - giftWidth).toFloat()
                } else {
                    currentX
                }
                targetView.y = currentY
            }
        }
        animator.start()
        // A click cancels the animator, and Android then also calls onAnimationEnd, so the gift
        // jumps straight to its end step from where it is.
        targetView.setOnClickListener {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Either value -1 keeps that coordinate's default; animateToEnd reads them when it starts.
     */
    fun setEndPosition(x: Int, y: Int) {
        this.endX = x
        this.endY = y
    }

    fun setEndSize(size: Int) {
        this.endSize = size
    }

    /**
     * Null arguments leave their field unchanged; new values apply to paths generated afterwards.
     */
    fun setFallingStyle(
            fallingSpeed: Int? = null,
            waveCount: Int? = null,
            minWaveSize: Int? = null,
            maxWaveSize: Int? = null,
            bottomLine: Int? = null
    ) {
        fallingSpeed?.let {
            this.fallingSpeed = it
        }
        waveCount?.let {
            this.waveCount = it
        }
        minWaveSize?.let {
            this.minWaveSize = it
        }
        maxWaveSize?.let {
            this.maxWaveSize = it
        }
        bottomLine?.let {
            this.bottomLine = it
        }
    }

    /**
     * inflateGiftView applies this size to new views, and frame updates of running gifts also read
     * it.
     */
    fun setGiftSize(width: Int, height: Int) {
        giftWidth = width
        giftHeight = height
    }

}
