/*
 * Draws a round roulette wheel cut into equal slices, one per player, each filled with a radial
 * gradient and marked with divider lines and a round avatar. setPlayers builds the player list,
 * hands out slice styles in turn, starts avatar loads and asks for a redraw. Each loaded image is
 * cached by URL and triggers another redraw. onSizeChanged must run before drawing so that the
 * center and radius are set. onDraw moves the canvas origin to the center and paints slices
 * clockwise from the top, and drawAvatar stores each avatar's view position, which getPlayerPoint
 * later returns.
 */
package com.lanlatix.frame.commonui.widget.roulette

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.lanlatix.frame.aab.util.getColor
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.util.dp
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage
import imageloader.ImageCallback
import imageloader.ImageLoader
import imagebitmap.CloseableBitmap
import roulettemodel.RoulettePlayer
import roulettemodel.RoulettePlayerSlot
import roulettemodel.RouletteSliceStyle
import kotlin.math.cos
import kotlin.math.sin

class RouletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val playerCount: Int
        get() = players.size

    /**
     * Angle of one slice in degrees, for example 120 with three players; with no players it is
     * 360, so the whole circle counts as one slice.
     */
    private val eachPlayerDegree: Float
        get() {
            if (playerCount <= 0) {
                return 360f
            }
            return 360f / playerCount
        }

    private var radius = 0f

    private var paint = Paint()

    private var center = Point()

    private val bounds = RectF()

    private var segments: List<RouletteSliceStyle> = defaultSegments

    private var players: MutableList<RoulettePlayer> = mutableListOf()

    fun getPlayerAngle(playerId: Long): Float? {
        val index = players.indexOfFirst { it.userId == playerId }
        if (index == -1) {
            return null
        }
        // Returns the middle of the player's slice, measured from the first slice's start edge,
        // without the -90 offset used in onDraw. With 4 players, index 2 gives 90 * 2.5 = 225.
        return eachPlayerDegree * (0.5f + index)
    }

    fun drawSegment(canvas: Canvas?, index: Int, startAngle: Float) {
        // index must be a valid position in players; callers pass values from 0 to playerCount -
        // 1.
        val slice = players[index].style
        // 玩家的扇形
        val sweepGradient = RadialGradient(
            0f,
            0f,
            radius,
            slice.colors.toIntArray(),
            slice.stops.toFloatArray(),
            Shader.TileMode.CLAMP
        )
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // The shader replaces the plain color. The gradient is centered at 0,0 because onDraw has
        // already moved the origin to the wheel center.
        paint.shader = sweepGradient
        paint.isAntiAlias = true
        canvas?.drawArc(bounds, startAngle, eachPlayerDegree, true, paint)

        // 分割用的直线
        if (playerCount > 1) {
            drawDivider(canvas, startAngle)
            drawDivider(canvas, startAngle + eachPlayerDegree)
        }
    }

    fun drawDivider(canvas: Canvas?, angle: Float) {
        val dividerAngle = toRadians(angle)
        // 线的外端点
        val dividerOuterPointX = (radius * cos(dividerAngle)).toFloat()
        val dividerOuterPointY = (radius * sin(dividerAngle)).toFloat()

        /**
         * 直线内边框
         */
        paint.reset()
        paint.style
        paint.color = innerBorderColor
        paint.isAntiAlias = true
        // The wide stroke in the inner color is drawn first, then the 2dp outer-color stroke on
        // top. This leaves a 1dp inner-color band on each side of every divider.
        paint.strokeWidth = 2 * lineBorderWidth + 2 * ringWidth
        canvas?.drawLine(0F, 0F, dividerOuterPointX, dividerOuterPointY, paint)

        /**
         * 直线外边框
         */
        paint.reset()
        paint.color = outerBorderColor
        paint.isAntiAlias = true
        paint.strokeWidth = 2 * lineBorderWidth
        canvas?.drawLine(0F, 0F, dividerOuterPointX, dividerOuterPointY, paint)

        /**
         * 线与扇区明显分割的描边
         */
        paint.reset()
        paint.color = innerBorderColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        // The inner-color ring just inside the rim is redrawn on every divider call, over the
        // slices painted so far.
        canvas?.drawCircle(0F, 0F, radius - ringWidth, paint)
    }

    fun drawEmptyRing(canvas: Canvas?) {
        val sweepGradient = RadialGradient(
            0f,
            0f,
            radius,
            fullSegment.colors.toIntArray(),
            fullSegment.stops.toFloatArray(),
            Shader.TileMode.CLAMP
        )
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.shader = sweepGradient
        paint.isAntiAlias = true
        canvas?.drawArc(bounds, 0f, 360f, true, paint)
    }

    private val avatarImageCache = hashMapOf<String, CloseableReference<CloseableImage>>()

    fun loadAvatars() {
        players.forEach {
            // URLs that are already cached are skipped, so calling setPlayers again with the same
            // players does not reload those images.
            if (avatarImageCache.containsKey(it.avatarUrl)) {
                return@forEach
            }
            ImageLoader.loadImage(it.avatarUrl, object : ImageCallback {
                override fun onSuccess(reference: CloseableReference<CloseableImage>) {
                    super.onSuccess(reference)
                    // put returns any earlier reference for this URL; closing it means the
                    // replaced image is released instead of kept open.
                    avatarImageCache.put(it.avatarUrl, reference)?.close()
                    invalidate()
                }
            })
        }
    }

    fun drawAvatar(canvas: Canvas?, index: Int, startAngle: Float) {
        val outerRadius = avatarSize
        val clippingRadius = outerRadius / 2

        val angle = startAngle + eachPlayerDegree / 2
        val angleRadian = toRadians(angle)
        // The avatar sits on the slice's middle line at two thirds of the radius; with a radius of
        // 150 that is 100 px from the center.
        val x = (2f * radius / 3f * cos(angleRadian)).toFloat()
        val y = (2f * radius / 3f * sin(angleRadian)).toFloat()

        // Adds the center to turn coordinates around the translated center into view coordinates.
        players[index].point = PointF(x + center.x, y + center.y)

        val ovalLeft = x - clippingRadius
        val ovalTop = y - clippingRadius
        val ovalRight = x + clippingRadius
        val ovalBottom = y + clippingRadius
        val oval = RectF(ovalLeft, ovalTop, ovalRight, ovalBottom)

        // Falls back to the bundled default avatar when the image has not loaded yet or its bitmap
        // was recycled.
        var bitmap = getAvatarBitmap(players[index].avatarUrl)
        if (bitmap == null || bitmap.isRecycled) {
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.common_default_avatar_ic)
        }

        canvas?.save()

        paint.reset()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f.dp
        canvas?.drawCircle(
            oval.centerX(),
            oval.centerY(),
            clippingRadius,
            paint
        )

        paint.reset()
        paint.isAntiAlias = true

        // 用 SRC_IN 把头像裁剪成圆形
        val save = canvas?.saveLayer(
            ovalLeft,
            ovalTop,
            ovalRight,
            ovalBottom,
            paint,
            Canvas.ALL_SAVE_FLAG
        )
        // Draws the shape into the separate layer first, so the SRC_IN bitmap drawn next keeps
        // only the pixels inside it.
        canvas?.drawRoundRect(RectF(oval), radius, radius, paint)
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        val srcRect: Rect? = null
        if (bitmap != null) {
            canvas?.drawBitmap(bitmap, srcRect, RectF(oval), paint)
        }
        paint.setXfermode(null)
        if (save != null) {
            // restoreToCount removes the layer, and the following restore matches the save() made
            // before the white outline.
            canvas!!.restoreToCount(save)
        }
        canvas?.restore()
    }

    fun getAvatarBitmap(url: String): Bitmap? {
        return avatarImageCache[url]?.let {
            val cacheImage = it.get()
            if (cacheImage is CloseableBitmap) {
                val bitmap = cacheImage.underlyingBitmap
                bitmap
            } else {
                null
            }
        }
    }

    fun getPlayerPoint(userId: Long): PointF? {
        return players.firstOrNull { it.userId == userId }?.point
    }

    fun toRadians(degrees: Float): Double {
        return degrees.toDouble() * Math.PI / 180.0
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // From here on, every draw method works in coordinates around the wheel center.
        canvas?.translate(center.x.toFloat(), center.y.toFloat())

        // Square that holds the wheel circle, used by drawArc for both slices and the empty ring.
        bounds[-radius, -radius, radius] = radius

        if (players.size == 0) {
            drawEmptyRing(canvas)
            return
        }

        // Android arcs run clockwise from the 3 o'clock direction, so -90 starts the first slice
        // at the top.
        var beginDegree = -90F
        repeat(playerCount) { i ->
            drawSegment(canvas, i, beginDegree)
            drawAvatar(canvas, i, beginDegree)
            beginDegree += eachPlayerDegree
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2
        center.y = h / 2
        // The radius comes from the width minus the horizontal padding; the height is not used,
        // while the center uses the full view size.
        radius = ((width - paddingLeft - paddingRight) / 2).toFloat()
    }

    fun clearPlayers() {
        players.clear()
        invalidate()
    }

    fun removePlayer(userId: Long) {
        players.find { it.userId == userId }?.let {
            players.remove(it)
            invalidate()
        }
    }

    fun setPlayers(players: List<RoulettePlayerSlot>, playerSlices: List<RouletteSliceStyle>?) {
        // A null slice list falls back to the three built-in gradient styles.
        segments = playerSlices ?: defaultSegments
        this.players.clear()
        players.forEachIndexed { index, player ->
            val style = segments[index % segments.size]
            this.players.add(
                RoulettePlayer(
                    userId = player.userId,
                    avatarUrl = player.avatarUrl,
                    style = style
                )
            )
        }
        // Only URLs missing from the cache are requested. Cached entries for players who were
        // removed stay until the view is detached.
        loadAvatars()
        invalidate()
    }

    fun getPlayerIds() = players.map { it.userId }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes every cached image reference; after clearing, a later loadAvatars loads images
        // again.
        avatarImageCache.forEach {
            it.value.close()
        }
        avatarImageCache.clear()
    }

    companion object {
        /**
         * Three orange-to-red radial gradients that setPlayers cycles through when no styles are
         * given.
         */
        private val defaultSegments = listOf(
            RouletteSliceStyle(
                colors = listOf(Color.parseColor("#FFFFE6AD"), Color.parseColor("#FFFFBE2E")),
                stops = listOf(0f, 1f)
            ),
            RouletteSliceStyle(
                colors = listOf(Color.parseColor("#FFFFD0AD"), Color.parseColor("#FFFF872E")),
                stops = listOf(0f, 1f)
            ),
            RouletteSliceStyle(
                colors = listOf(Color.parseColor("#FFFFBDAD"), Color.parseColor("#FFFF3E2E")),
                stops = listOf(0f, 1f)
            )
        )

        private val fullSegment = RouletteSliceStyle(
            colors = listOf(Color.parseColor("#FFFFE6AD"), Color.parseColor("#FFFFBE2E")),
            stops = listOf(0f, 1f)
        )

        /**
         * Colors are resolved once when the companion object is first used and are shared by all
         * instances.
         */
        private val innerBorderColor = R.color.roulette_inner_border.getColor()
        private val outerBorderColor = R.color.roulette_outer_border.getColor()

        private val lineBorderWidth = 1f.dp
        private val ringWidth = 1f.dp

        private val avatarSize = 40f.dp

    }
}
