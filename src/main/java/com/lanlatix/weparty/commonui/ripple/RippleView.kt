/*
 * Draws circles that grow outward from the view's centre and fade as they expand. Each draw moves
 * every circle out by speed, drops circles beyond the maximum radius, adds a new circle once the
 * newest one is a span out, and posts another invalidate, so drawing repeats while isRippling is
 * true. start, stop, pause and resume only change the two flags and seed or clear the circle list.
 * pause keeps the circles, so resume continues from where it stopped.
 */
package com.lanlatix.weparty.commonui.ripple

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.lifecycle.LifecycleOwner

import com.lanlatix.weparty.R

import java.util.LinkedList

import ripplelifecycle.RippleLifecycleAdapter
import lifecycle.RippleLifecycleObserver

class RippleView(context: Context?, attrs: AttributeSet?, defStyle: Int) : View(context, attrs, defStyle) {
    companion object

    private var style: Paint.Style = Paint.Style.FILL
    @ColorInt
    private var circleColor = Color.RED
    private var strokeWidth: Float = 3.0f
    private var minRadius: Float = 0f
    private var circleCount: Int = 5
    private var speed: Float = 0.5f
    private var isRippling: Boolean = false
    private var isPaused: Boolean = false // 是否暂停，用于生命周期，不污染外部 isRippling
    private val circles: MutableList<RippleCircle> = LinkedList()
    private val paint: Paint = Paint()
    private val rippleLifecycle by lazy { RippleLifecycleObserver(this) }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Property initializers run in declaration order before this block, so circles and paint must
     * stay declared above it for the start call here to work.
     */
    init {
        readAttributes(attrs)
        initPaint()
        if (isRippling) {
            start()
        }
    }

    /**
     * 暂停动画，默认的 stop 方法会直接清除正在动画的 circles ,这无疑会导致现场的丢失，有些时候确实需要 这样，但是现在我们不需要这么做
     */
    fun pause() {
        if (isRippling) {
            isPaused = true
            isRippling = false
        }
    }

    /**
     * Does nothing on an empty list, so a new run has to be seeded by start or onSizeChanged.
     * Example: width 200 and strokeWidth 3 give a max radius of 97. With minRadius 0 and
     * circleCount 5 the span is 19.4, so at speed 0.5 a new circle appears about every 39 frames.
     */
    private fun addCircleIfNeeded() {
        if (circles.size <= 0) {
            return
        }
        val span = (getMaxRadius() - minRadius) / circleCount
        if (circles.last().radius > minRadius + span) {
            circles.add(RippleCircle(minRadius, 255))
        }
    }

    private fun addLifecycleObserver(owner: LifecycleOwner?) {
        // With a null owner the safe-call chain also skips the argument, so the lazy observer is
        // never created.
        owner?.lifecycle?.OooO00o(RippleLifecycleAdapter(rippleLifecycle))
    }

    private fun getMaxRadius(): Int {
        // Depends on the current width, so it only means something after layout and changes with
        // the view's size.
        return (width / 2 - strokeWidth).toInt()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.RippleView).apply {
            val n = indexCount
            for (i in 0 until n) {
                val attr = getIndex(i)
                when (attr) {
                    R.styleable.RippleView_ripple_circle_color -> {
                        circleColor = getColor(attr, Color.RED)
                    }
                    R.styleable.RippleView_ripple_circle_min_radius -> {
                        minRadius = getDimension(attr, 0f)
                    }
                    R.styleable.RippleView_ripple_circle_count -> {
                        circleCount = getInt(attr, 2)
                    }
                    R.styleable.RippleView_ripple_speed -> {
                        speed = getFloat(attr, speed)
                    }
                    R.styleable.RippleView_ripple_circle_stroke_width -> {
                        strokeWidth = getDimension(attr, strokeWidth)
                    }
                    R.styleable.RippleView_ripple_circle_style -> {
                        // Any stored value other than FILL's ordinal becomes STROKE.
                        style = getInt(attr, Paint.Style.FILL.ordinal).let {
                            if (it == Paint.Style.FILL.ordinal) Paint.Style.FILL
                            else Paint.Style.STROKE
                        }
                    }
                    R.styleable.RippleView_ripple_circle_start -> {
                        isRippling = getBoolean(attr, false)
                    }
                }
            }
        }
    }

    private fun initPaint() {
        paint.apply {
            style = this@RippleView.style
            strokeWidth = this@RippleView.strokeWidth
            this.isDither = true
            this.isAntiAlias = true
            this.color = this@RippleView.circleColor
        }
    }

    private fun addCircle() {
        circles.add(RippleCircle(minRadius, 255))
    }

    fun setRipple(
        @ColorInt circleColor: Int, minRadius: Float, circleCount: Int, speed: Float, strokeWidth: Float
    ) {
        this.circleColor = circleColor
        this.minRadius = minRadius
        this.circleCount = circleCount
        this.speed = speed
        this.strokeWidth = strokeWidth
        // Rebuilds the paint so the new colour and stroke width show on the next frame; circles
        // already in the list keep their radius and alpha.
        initPaint()
    }

    fun start(lifecycleOwner: LifecycleOwner? = null) {
        addLifecycleObserver(lifecycleOwner)
        isRippling = true
        circles.add(RippleCircle(minRadius, 255))
        postInvalidate()
    }

    fun stop() {
        // Clearing isPaused as well means a later resume does nothing until start is called again.
        isPaused = false
        isRippling = false
        circles.clear()
    }

    fun resume() {
        if (isPaused) {
            isRippling = true
            isPaused = false
            // Restarts the frame loop, which drawCircles stops feeding once isRippling is false.
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCircles(canvas)
    }

    private fun drawCircles(canvas: Canvas) {
        if (!isRippling) {
            return
        }
        val it = circles.iterator()
        while (it.hasNext()) {
            val circle = it.next()
            paint.alpha = circle.alpha
            canvas.drawCircle(width / 2f, height / 2f, circle.radius, paint)
            circle.radius += speed
            // Removal goes through the iterator so the loop can carry on.
            if (circle.radius > getMaxRadius()) {
                it.remove()
            } else {
                // Alpha falls linearly with radius: at radius 48.5 of a max of 97 it becomes 255 -
                // 0.5 * 255, truncated to 127.
                circle.alpha = (255 - (circle.radius / getMaxRadius()) * 255).toInt()
            }
        }
        addCircleIfNeeded()
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses a default of 200 px per side, and the smaller side wins so the view stays square.
        val mSize = 200
        val mWidth = measureSize(widthMeasureSpec, mSize)
        val mHeight = measureSize(heightMeasureSpec, mSize)
        val mMin = mWidth.coerceAtMost(mHeight)
        setMeasuredDimension(mMin, mMin)
    }

    private fun measureSize(measureSpec: Int, mSize: Int): Int {
        var mSize = mSize
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // Under UNSPECIFIED neither branch runs and the default is kept.
        when (mode) {
            MeasureSpec.EXACTLY -> mSize = size                 //  指定了具体值或者为MATCH——PARENT
            MeasureSpec.AT_MOST -> mSize = mSize.coerceAtMost(size) //  对应与WRAP_CONTENT
        }
        return mSize
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each size change adds one more circle at minRadius.
        addCircle()
    }
}
