/*
 * Draws text as up to three layered passes of the normal TextView rendering: a shadow, an outline,
 * then a fill that may carry a linear gradient. XML attributes or the public setters fill the
 * fields, and updatePaints copies them into three template paints. On each draw, onDraw wraps
 * super.onDraw in helpers that copy a template's settings onto the view's own paint and restore
 * them afterwards. Gradient endpoints depend on lineHeight and width, so onSizeChanged rebuilds
 * the paints once the view has a size.
 */
package com.lanlatix.weparty.commonui.game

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
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GameTextView : AppCompatTextView {

    companion object

    /**
     * A strokeWidth of 0 turns the outline pass off, because hasStroke requires a positive width.
     */
    private var strokeColor = 0
    private var strokeWidth = 0f

    /**
     * The shadow pass runs when dx or dy is positive; drawWithShadow reads these four fields
     * directly at draw time.
     */
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f
    private var shadowColor = 0

    /**
     * Colours and positions are parallel arrays, and a gradient is used only when both are
     * non-empty and the same size; orientation 0 means vertical.
     */
    private var gradientColors: Array<Int>? = null
    private var gradientOrientation: Int = 0
    private var gradientPositions: Array<Float>? = null

    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    /**
     * These template paints only hold settings: nothing draws with them, and the drawWith helpers
     * copy chosen properties from them onto the TextView paint.
     */
    private val strokePaint = Paint()
    private val shadowPaint = Paint()
    private val fillPaint = Paint()

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // In edit mode every field keeps its default, so there is no stroke, shadow or gradient,
        // and updatePaints is never called.
        if (isInEditMode) {
            return
        }

        // The typed array must be recycled, which happens after parsing.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.GameTextView, 0, 0)
        strokeColor = attributes.getColor(R.styleable.GameTextView_strokeColor, ResourceHelper.getColorForResId(R.color.black))
        strokeWidth = attributes.getDimension(R.styleable.GameTextView_strokeWidth, 0f)

        shadowDx = attributes.getFloat(R.styleable.GameTextView_shadowDx, 0f)
        shadowDy = attributes.getFloat(R.styleable.GameTextView_shadowDy, 0f)
        shadowRadius = attributes.getFloat(R.styleable.GameTextView_shadowRadius, 0f)
        shadowColor = attributes.getColor(R.styleable.GameTextView_shadowColor,ResourceHelper.getColorForResId(R.color.black))
        // Both attributes are comma-separated strings, for example "#FF0000,#0000FF" with "0,1".
        val colorsText = attributes.getString(R.styleable.GameTextView_gradientColors)
        val positionText = attributes.getString(R.styleable.GameTextView_gradientPosition)
        gradientOrientation = attributes.getInt(R.styleable.GameTextView_gradientOrientation, 0)
        if (colorsText != null && positionText != null) {
            // Trailing empty pieces are dropped, so "a,b," gives two entries; a bad colour makes
            // parseColor throw, and a bad number makes toFloat throw.
            val colors = colorsText.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val highlightPositionText = positionText.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // If the counts differ, the gradient stays null and the text keeps its ordinary
            // colour.
            if (colors.isNotEmpty() && colors.size == highlightPositionText.size) {
                gradientColors = colors.map { Color.parseColor(it) }.toTypedArray()
                gradientPositions = highlightPositionText.map { it.toFloat() }.toTypedArray()
                // The shader supplies the hues, while the paint colour's alpha still applies, so
                // opaque white keeps the gradient fully visible.
                setTextColor(Color.WHITE)
            }
        }
        attributes.recycle()
        // lineHeight and width may still be zero here, which is why onSizeChanged rebuilds the
        // paints.
        updatePaints()
    }

    /**
     * Saves the paint state, applies shadowPaint's FILL_AND_STROKE style and width so the shadow
     * also covers the outline, adds the shadow layer from the fields, draws, then restores the
     * state and clears the layer.
     */
    private fun drawWithShadow(block: () -> Unit) {
        val antiAlias = paint.isAntiAlias
        val dither = paint.isDither
        val filterBitmap = paint.isFilterBitmap
        val savedStrokeWidth = paint.strokeWidth
        val colors = textColors
        val strokeJoin = paint.strokeJoin
        val strokeCap = paint.strokeCap
        val style = paint.style
        paint.isAntiAlias = shadowPaint.isAntiAlias
        paint.isDither = shadowPaint.isDither
        paint.isFilterBitmap = shadowPaint.isFilterBitmap
        paint.strokeWidth = shadowPaint.strokeWidth
        paint.strokeJoin = shadowPaint.strokeJoin
        paint.strokeCap = shadowPaint.strokeCap
        paint.style = shadowPaint.style
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        block.invoke()
        paint.isAntiAlias = antiAlias
        paint.isDither = dither
        paint.isFilterBitmap = filterBitmap
        paint.strokeWidth = savedStrokeWidth
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
        paint.clearShadowLayer()
    }

    /**
     * The fill pass swaps in only the shader and FILL style; stroke width is left alone because
     * FILL ignores it.
     */
    private fun drawWithFill(block: () -> Unit) {
        val antiAlias = paint.isAntiAlias
        val dither = paint.isDither
        val filterBitmap = paint.isFilterBitmap
        val shader = paint.shader
        val strokeJoin = paint.strokeJoin
        val strokeCap = paint.strokeCap
        val style = paint.style
        paint.isAntiAlias = fillPaint.isAntiAlias
        paint.isDither = fillPaint.isDither
        paint.isFilterBitmap = fillPaint.isFilterBitmap
        paint.shader = fillPaint.shader
        paint.strokeJoin = fillPaint.strokeJoin
        paint.strokeCap = fillPaint.strokeCap
        paint.style = fillPaint.style
        block.invoke()
        paint.isAntiAlias = antiAlias
        paint.isDither = dither
        paint.isFilterBitmap = filterBitmap
        paint.shader = shader
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
    }

    /**
     * Draws an outline centred on the glyph edges using strokePaint's width and its solid-colour
     * shader, then restores the saved paint state.
     */
    private fun drawWithStroke(block: () -> Unit) {
        val antiAlias = paint.isAntiAlias
        val dither = paint.isDither
        val filterBitmap = paint.isFilterBitmap
        val savedStrokeWidth = paint.strokeWidth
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
        block.invoke()
        paint.isAntiAlias = antiAlias
        paint.isDither = dither
        paint.isFilterBitmap = filterBitmap
        paint.strokeWidth = savedStrokeWidth
        paint.shader = shader
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
        paint.clearShadowLayer()
    }

    /**
     * Empty arrays, such as those onSizeChanged passes when no gradient is set, return false and
     * skip the fill pass.
     */
    private fun hasGradientColors(): Boolean {
        return gradientColors.let { it != null && it.isNotEmpty() && it.size == gradientPositions?.size }
    }

    private fun hasStroke(): Boolean {
        return strokeWidth > 0.0f
    }

    /**
     * Only positive offsets count, so dx = -2 with dy = 0 draws no shadow pass.
     */
    private fun hasShadowOffset(): Boolean {
        return shadowDx > 0 || shadowDy > 0
    }

    private fun updatePaints() {
        shadowPaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeWidth = this@GameTextView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.FILL_AND_STROKE
            if (shadowDx > 0.0f && shadowDy > 0.0f) {
                setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            } else {
                clearShadowLayer()
            }
        }
        strokePaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeWidth = this@GameTextView.strokeWidth
            // A gradient with the same colour at both ends paints solid strokeColor; a shader
            // overrides the paint colour, which TextView sets from the text colour when it draws.
            shader = LinearGradient(0.0f, 0.0f, 0.0f, lineHeight.toFloat(), strokeColor, strokeColor, Shader.TileMode.CLAMP)
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            xfermode = this@GameTextView.xfermode
        }
        fillPaint.apply {
            this.isAntiAlias = true
            this.isDither = true
            this.isFilterBitmap = true
            val gradientColors = this@GameTextView.gradientColors
            val gradientPositions = this@GameTextView.gradientPositions
            if (gradientColors != null && gradientPositions != null && gradientColors.isNotEmpty() && gradientColors.size == gradientPositions.size) {
                // Orientation 0 is vertical, anything else horizontal
                this.shader = if (gradientOrientation == 0) {
                    LinearGradient(0f, 0f, 0f, lineHeight.toFloat(), gradientColors.toIntArray(), gradientPositions.toFloatArray(), Shader.TileMode.CLAMP)
                } else {
                    // A horizontal gradient spans the view width, which is 0 before layout, until
                    // onSizeChanged rebuilds it.
                    LinearGradient(0f, 0f, this@GameTextView.width.toFloat(), 0.0f, gradientColors.toIntArray(), gradientPositions.toFloatArray(), Shader.TileMode.CLAMP)
                }
            } else {
                this.shader = null
            }
            this.style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        this.strokePaint.apply {
            xfermode = this@GameTextView.xfermode
        }
        // postInvalidate queues a redraw and may be called from any thread.
        postInvalidate()
    }

    /**
     * Order sets the layering: the shadow goes lowest, then the outline, and the fill goes last so
     * it covers the inner half of the centred stroke. Each pass re-runs super.onDraw, so the text
     * is laid down up to three times.
     */
    override fun onDraw(canvas: Canvas) {
        if (hasShadowOffset()) {
            drawWithShadow {
                super.onDraw(canvas)
            }
        }
        if (hasStroke()) {
            drawWithStroke {
                super.onDraw(canvas)
            }
        }
        // Without a gradient, the plain super.onDraw still draws the fill in the current text
        // colour.
        if (hasGradientColors()) {
            drawWithFill {
                super.onDraw(canvas)
            }
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Both calls run updatePaints, so the paints are rebuilt twice with the new width and
     * lineHeight.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setStroke(strokeColor, strokeWidth)
        setGradient(gradientColors?.toList().orEmpty(), gradientPositions?.toList().orEmpty(), gradientOrientation)
    }

    /**
     * Sizes are not checked here; if the lists are empty or their sizes differ, hasGradientColors
     * is false and no gradient fill pass runs.
     */
    fun setGradient(colors: List<Int>, positions: List<Float>, orientation: Int = 0) {
        gradientOrientation = orientation
        gradientColors = colors.toTypedArray()
        gradientPositions = positions.toTypedArray()
        updatePaints()
    }

    fun setShadow(shadowRadius: Float, shadowDx: Float, shadowDy: Float, shadowColor: Int) {
        this.shadowRadius = shadowRadius
        this.shadowDx = shadowDx
        this.shadowDy = shadowDy
        this.shadowColor = shadowColor
        updatePaints()
    }

    /**
     * These three setters neither rebuild the paints nor invalidate; onDraw uses the new values on
     * the next redraw.
     */
    fun setShadowColor(shadowColor: Int) {
        this.shadowColor = shadowColor
    }

    fun setShadowDx(shadowDx: Float) {
        this.shadowDx = shadowDx
    }

    fun setShadowDy(shadowDy: Float) {
        this.shadowDy = shadowDy
    }

    /**
     * The colour string goes through Color.parseColor, for example "#80000000", and an unparseable
     * value throws IllegalArgumentException.
     */
    fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: String) {
        setShadow(radius, dx, dy, Color.parseColor(color))
    }

    /**
     * A width of 0 or less turns off the outline pass.
     */
    fun setStroke(strokeColor: Int, strokeWidth: Float) {
        this.strokeColor = strokeColor
        this.strokeWidth = strokeWidth
        updatePaints()
    }
}
