/*
 * Draws TextView text in up to three stacked passes: a drop shadow, an outline stroke, and a fill
 * that is either a linear gradient or the normal text color. Settings come from XML attributes at
 * construction or from the public setters. Each setter stores its values in fields and then
 * rebuilds three template paints in updatePaints. onDraw runs once per enabled pass: it copies one
 * template's settings into the TextView's own paint, lets the framework draw the text, then
 * restores the paint. Gradient shaders are sized from lineHeight and width, so they are rebuilt
 * whenever the view size changes.
 */
package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R

open class WenextTextView constructor(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    /**
     * These three paints never draw anything themselves; they hold settings that the with*Paint
     * helpers copy onto the inherited paint for one super.onDraw call.
     */
    private val strokePaint: Paint = Paint()
    private val textPaint: Paint = Paint()
    private val gradientPaint: Paint = Paint()
    private var strokeColor: Int = 0
    private var strokeWidth: Float = 0F
    private var shadowDx: Float = 0F
    private var shadowDy: Float = 0F
    private var shadowRadius: Float = 0F
    private var shadowColor: Int = 0
    /**
     * Colors and positions count as a gradient only when both are non-null, non-empty and the same
     * length; otherwise the fill pass uses the ordinary text color.
     */
    private var gradientColors: Array<Int>? = null
    private var gradientOrientation = 0 //0:vertical 1:horizontal
    private var gradientPositions: Array<Float>? = null

    private val srcAtopXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    /**
     * This runs after the field initializers above, so the paints already exist when
     * readAttributes ends by calling updatePaints.
     */
    init {
        readAttributes(context, attrs)
    }

    /**
     * A shadow is drawn only when both dx and dy are greater than zero; for example dx = -2, dy =
     * 3 stores the values, but hasTextShadow stays false and no shadow pass runs.
     */
    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        shadowRadius = radius
        shadowDx = dx
        shadowDy = dy
        shadowColor = color
        updatePaints()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    fun setShadowLayer(radius: Float, dx: Float, dy: Float, colorString: String) {
        setShadow(radius, dx, dy, Color.parseColor(colorString))
    }

    fun setStroke(color: Int, width: Float) {
        strokeColor = color
        strokeWidth = width
        updatePaints()
    }

    /**
     * Keeps the current gradientOrientation; passing two empty lists clears the gradient, so the
     * fill returns to the plain text color.
     */
    fun setVerticalLinearGradient(colors: List<Int>, positions: List<Float>) {
        gradientColors = colors.toTypedArray()
        gradientPositions = positions.toTypedArray()
        updatePaints()
    }


    /**
     * Changes only the stroke color and the shadow color; width, offsets and gradient are kept.
     */
    fun setColors(color: Int, shadowColor: Int) {
        strokeColor = color
        this.shadowColor = shadowColor
        updatePaints()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.WenextTextView, 0, 0
        )
        strokeColor = typedArray.getColor(
            R.styleable.WenextTextView_stroke_color,
            ResourceUtil.getColorForResId(R.color.black)
        )
        // getDimension returns pixels; a stroke_width of 0 or a missing one disables the stroke
        // pass.
        strokeWidth = typedArray.getDimension(R.styleable.WenextTextView_stroke_width, 0F)
        shadowDx = typedArray.getFloat(R.styleable.WenextTextView_shadow_dx, 0F)
        shadowDy = typedArray.getFloat(R.styleable.WenextTextView_shadow_dy, 0F)
        shadowRadius = typedArray.getFloat(R.styleable.WenextTextView_shadow_radius, 0F)
        shadowColor = typedArray.getColor(
            R.styleable.WenextTextView_shadow_color,
            ResourceUtil.getColorForResId(R.color.black)
        )
        val gradientColorsString = typedArray.getString(R.styleable.WenextTextView_gradient_colors)
        val gradientPositionsString = typedArray.getString(R.styleable.WenextTextView_gradient_position)
        gradientOrientation = typedArray.getInt(R.styleable.WenextTextView_gradient_orientation, 0)
        if (gradientColorsString != null && gradientPositionsString != null) {
            // Trailing empty entries are dropped, so "#FF0000,#0000FF," gives two colors; a
            // position entry that is not a number makes toFloat throw.
            val gradientColors = gradientColorsString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val gradientPositions = gradientPositionsString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Mismatched counts, such as three colors with two positions, leave the gradient unset
            // without an error.
            if (gradientColors.isNotEmpty() && gradientColors.size == gradientPositions.size) {
                this.gradientColors = gradientColors.map { Color.parseColor(it) }.toTypedArray()
                this.gradientPositions = gradientPositions.map { it.toFloat()}.toTypedArray()
                // When a shader is set, the paint's own color adds only its alpha, so an opaque
                // white base lets the gradient colors show unchanged.
                setTextColor(Color.WHITE)
            }
        }

        typedArray.recycle()

        updatePaints()
    }

    private fun hasGradientColors(): Boolean {
        val colors = gradientColors
        val positions = gradientPositions
        return colors != null && positions != null && colors.isNotEmpty() && colors.size == positions.size
    }

    private fun hasStroke(): Boolean {
        return strokeWidth > 0
    }

    private fun hasTextShadow(): Boolean {
        return shadowDx > 0 && shadowDy > 0
    }

    /**
     * Every setter calls this, and so does attribute reading. It rebuilds shaders from the current
     * lineHeight and width, then postInvalidate schedules a redraw, which also works off the UI
     * thread.
     */
    private fun updatePaints() {
        // 绘制文本内容
        textPaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeWidth = this@WenextTextView.strokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL_AND_STROKE
            if (shadowDx > 0 && shadowDy > 0) {
                setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            } else {
                clearShadowLayer()
            }
        }
        strokePaint.apply {
            //文本描边
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true //实现图片抗锯齿
            strokeWidth = this@WenextTextView.strokeWidth
            // Both ends use strokeColor, so this shader paints one solid color in place of the
            // paint's color when copied over.
            shader = LinearGradient(
                0F,
                0F,
                0F,
                lineHeight.toFloat(),
                strokeColor,
                strokeColor,
                Shader.TileMode.CLAMP
            )
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            xfermode = srcAtopXfermode
        }
        gradientPaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true //实现图片抗锯齿
            val colors = gradientColors
            val positions = gradientPositions
            if (colors != null && positions != null && colors.isNotEmpty() && colors.size == positions.size) {
                // Vertical example: with lineHeight 40 and positions 0,1 the gradient runs from
                // y=0 to y=40; CLAMP makes every line below the first show the last color.
                shader = if (gradientOrientation == 0) {
                    LinearGradient(
                        0F,
                        0F,
                        0F,
                        lineHeight.toFloat(),
                        colors.toIntArray(),
                        positions.toFloatArray(),
                        Shader.TileMode.CLAMP
                    )
                } else {
                    // Horizontal gradients span the view width, which is 0 before the first
                    // layout; onSizeChanged rebuilds this shader once the real width is known.
                    LinearGradient(
                        0F,
                        0F,
                        width.toFloat(),
                        0F,
                        colors.toIntArray(),
                        positions.toFloatArray(),
                        Shader.TileMode.CLAMP
                    )
                }
            } else {
                shader = null
            }
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            strokePaint.xfermode = srcAtopXfermode
        }
        postInvalidate()
    }


    /**
     * Applies the fill-and-stroke settings and the shadow layer to the inherited paint for the
     * shadow pass; the text color stays as set on the TextView.
     */
    private fun withTextPaint(block: () -> Unit) {
        val isAntiAlias = paint.isAntiAlias
        val isDither = paint.isDither
        val isFilterBitmap = paint.isFilterBitmap
        val strokeWidth = paint.strokeWidth
        val textColors = textColors
        val strokeJoin = paint.strokeJoin
        val strokeCap = paint.strokeCap
        val style = paint.style

        paint.isAntiAlias = textPaint.isAntiAlias
        paint.isDither = textPaint.isDither
        paint.isFilterBitmap = textPaint.isFilterBitmap
        paint.strokeWidth = textPaint.strokeWidth
        paint.strokeJoin = textPaint.strokeJoin
        paint.strokeCap = textPaint.strokeCap
        paint.style = textPaint.style
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

        block()

        paint.isAntiAlias = isAntiAlias
        paint.isDither = isDither
        paint.isFilterBitmap = isFilterBitmap
        paint.strokeWidth = strokeWidth
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
        // After this the paint has no shadow layer, whatever it had before the call.
        paint.clearShadowLayer()
    }


    /**
     * Leaves strokeWidth untouched; the FILL style set here does not use it.
     */
    private fun withGradientPaint(block: () -> Unit) {
        val isAntiAlias = paint.isAntiAlias
        val isDither = paint.isDither
        val isFilterBitmap = paint.isFilterBitmap
        val shader = paint.shader
        val strokeJoin = paint.strokeJoin
        val strokeCap = paint.strokeCap
        val style = paint.style

        paint.isAntiAlias = gradientPaint.isAntiAlias
        paint.isDither = gradientPaint.isDither
        paint.isFilterBitmap = gradientPaint.isFilterBitmap
        paint.shader = gradientPaint.shader
        paint.strokeJoin = gradientPaint.strokeJoin
        paint.strokeCap = gradientPaint.strokeCap
        paint.style = gradientPaint.style

        block()

        paint.isAntiAlias = isAntiAlias
        paint.isDither = isDither
        paint.isFilterBitmap = isFilterBitmap
        paint.shader = shader
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
    }


    /**
     * Switches the inherited paint to STROKE style with the stroke width and the solid-color
     * shader, so super.onDraw draws only glyph outlines.
     */
    private fun withStrokePaint(block: () -> Unit) {
        val isAntiAlias = paint.isAntiAlias
        val isDither = paint.isDither
        val isFilterBitmap = paint.isFilterBitmap
        val strokeWidth = paint.strokeWidth
        val shader = paint.shader
        val strokeJoin = paint.strokeJoin
        val strokeCap = paint.strokeCap
        val style = paint.style

        paint.isAntiAlias = strokePaint.isAntiAlias
        paint.isDither = strokePaint.isDither
        paint.isFilterBitmap = strokePaint.isFilterBitmap
        paint.strokeWidth = strokePaint.strokeWidth
        paint.shader = strokePaint.shader
        paint.strokeJoin = strokePaint.strokeJoin
        paint.strokeCap = strokePaint.strokeCap
        paint.style = strokePaint.style

        block()

        paint.isAntiAlias = isAntiAlias
        paint.isDither = isDither
        paint.isFilterBitmap = isFilterBitmap
        paint.strokeWidth = strokeWidth
        paint.shader = shader
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
        paint.clearShadowLayer()
    }

    /**
     * Passes run bottom to top: shadow, then outline, then fill. The fill therefore covers the
     * inner half of the outline stroke, and the shadow sits beneath both. With no gradient the
     * last pass is a plain super.onDraw.
     */
    public override fun onDraw(canvas: Canvas) {
        // CAUTION - Drawing in a specific order
        if (hasTextShadow()) {
            withTextPaint {
                super.onDraw(canvas)
            }
        }
        if (hasStroke()) {
            withStrokePaint {
                super.onDraw(canvas)
            }
        }
        if (hasGradientColors()) {
            withGradientPaint {
                super.onDraw(canvas)
            }
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * These setters are called only to rerun updatePaints at the new size. They pass back the
     * stored values, or empty lists when no gradient is set.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setStroke(strokeColor, strokeWidth)
        setVerticalLinearGradient(gradientColors?.toList() ?: listOf(), gradientPositions?.toList() ?: listOf())
    }

    companion object
}
