/*
 * Draws a circular wheel cut into equal pie sectors, one per player, each filled with a radial
 * gradient and carrying the player's avatar clipped into a round mask near the rim. setPlayers
 * gives each player a color in turn from the palette, starts loading avatars asynchronously and
 * redraws. Loaded bitmaps are cached by URL and trigger a redraw when they arrive. onSizeChanged
 * must set the center and radius before onDraw shows anything. onDraw lays out the sectors
 * clockwise from the top and records each avatar center in view coordinates, which
 * getPlayerPosition later returns.
 */
package com.lanlatix.weparty.commonui.widget.roulette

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
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.image.getImageService
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.common.executors.UiThreadImmediateExecutorService
import app.ui.extensions.isGifFile
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.launch
import app.image.listener.ResultAware
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.common.references.CloseableReference
import roulette.model.RoulettePlayer
import roulette.model.RoulettePlayerColor
import roulette.model.RouletteViewPlayer
import app.scope.getViewScope

class RouletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These are shared by all instances and resolved once, when the companion is first used.
     */
    companion object {
        // 预设渐变颜色列表
        val gradientPresets = listOf(
            // 黄色
            RoulettePlayerColor(
                listOf(Color.parseColor("#FFFFE6AD"), Color.parseColor("#FFFFBE2E")),
                listOf(0f, 1f)
            ),
            // 橙色
            RoulettePlayerColor(
                listOf(Color.parseColor("#FFFFD0AD"), Color.parseColor("#FFFF872E")),
                listOf(0f, 1f)
            ),
            // 红色
            RoulettePlayerColor(
                listOf(Color.parseColor("#FFFFBDAD"), Color.parseColor("#FFFF3E2E")),
                listOf(0f, 1f)
            )
        )

        /**
         * Drawn only by drawEmptyWheel; its colors match the first preset.
         */
        val defaultGradient = RoulettePlayerColor(
            listOf(Color.parseColor("#FFFFE6AD"), Color.parseColor("#FFFFBE2E")),
            listOf(0f, 1f)
        )
    
        // 边框颜色
        val innerBorderColor = ResourceHelper.getColorForResId(R.color.roulette_inner_border)
        val outerBorderColor = ResourceHelper.getColorForResId(R.color.roulette_outer_border)
        val outerBorderWidth = ScreenUtil.dpToPx(1f).toFloat()
        val innerBorderWidth = ScreenUtil.dpToPx(1f).toFloat()

        /**
         * Side length in pixels of the square each avatar is drawn into.
         */
        val avatarSize = ScreenUtil.dpToPx(40f).toFloat()
    }

    /**
     * Half the content width, set in onSizeChanged; it stays 0 until the first layout, so nothing
     * visible is drawn before then.
     */
    private var radius = 0f
    /**
     * One Paint is shared by every drawing step, so each step sets the fields it needs, and the
     * divider and avatar steps call reset() to drop the shader the sector step leaves behind.
     */
    private var paint = Paint()
    private var center = Point(0, 0)
    /**
     * The circle's bounding box around the translated origin, refreshed on every onDraw.
     */
    private val bounds = RectF()
    
    private var gradients: List<RoulettePlayerColor> = gradientPresets
    private var players = mutableListOf<RouletteViewPlayer>()
    /**
     * Keyed by avatar URL. A key stored with a null value counts as fetched, so it is not
     * requested again and the default avatar is drawn.
     */
    private var avatarBitmaps = hashMapOf<String, Bitmap?>()

    // 默认头像
    private val defaultFrameBitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.common_default_avatar_ic)
    }

    private fun getPlayerCount(): Int {
        return players.size
    }

    /**
     * For example, 4 players give 90 degrees each. With no players it returns 360, which avoids
     * dividing by zero.
     */
    private fun getEachPlayerDegree(): Float {
        if (getPlayerCount() <= 0) {
            return 360f
        }
        return 360f / getPlayerCount()
    }

    /**
     * 根据用户ID获取用户在转盘上的位置
     */
    fun getPlayerPosition(playerId: Long): PointF? {
        // Returns null for an unknown id; the point is written by drawPlayerAvatar during onDraw.
        return players.firstOrNull { it.playerId == playerId }?.avatarCenter
    }

    /**
     * 根据用户ID获取用户所在角度
     */
    fun getPlayerAngle(playerId: Long): Float? {
        val playerIndex = players.indexOfFirst { it.playerId == playerId }
        if (playerIndex == -1) return null
        
        // The angle is measured from the first sector's start edge, e.g. 4 players at index 2
        // gives 90 × 2.5 = 225.
        return getEachPlayerDegree() * (playerIndex + 0.5f) // 返回扇形中点角度
    }

    fun toRadians(angle: Float): Double {
        return angle * Math.PI / 180
    }

    private fun drawPlayerSector(canvas: Canvas?, index: Int, startAngle: Float) {
        val color = players[index].playerColor

        // 创建一个 RadialGradient
        val shader = RadialGradient(
            0f, 0f, radius, // 渐变中心点和半径
            color.colors.toIntArray(), // 渐变颜色数组
            color.positions.toFloatArray(), // 渐变位置数组
            Shader.TileMode.CLAMP // 渐变模式
        )

        // 绘制渐变扇形
        paint.color = Color.WHITE // 填充颜色为白色
        paint.style = Paint.Style.FILL
        paint.shader = shader // 设置渐变
        paint.isAntiAlias = true
        // useCenter = true closes the arc through the center, giving a pie wedge.
        canvas?.drawArc(bounds, startAngle, getEachPlayerDegree(), true, paint)

        // Draw dividing lines between players
        if (getPlayerCount() > 1) {
            drawDivider(canvas, startAngle)
            drawDivider(canvas, startAngle + getEachPlayerDegree())
        }
    }

    private fun drawDivider(canvas: Canvas?, angle: Float) {
        val radians = toRadians(angle)
        // Canvas y grows downward, so an angle of -90 gives (0, -radius), a line straight up.
        val endX = (radius * cos(radians)).toFloat()
        val endY = (radius * sin(radians)).toFloat()
        
       
        paint.reset()
        paint.style
        paint.color = innerBorderColor
        paint.isAntiAlias = true
        // A wide line in the inner color is drawn first and a narrower outer-colored line on top.
        // With both widths at 1dp that is 4dp under 2dp, leaving a 1dp inner-colored edge on each
        // side.
        paint.strokeWidth = outerBorderWidth * 2 + innerBorderWidth * 2
        canvas?.drawLine(0f, 0f, endX, endY, paint)

        paint.reset()
        paint.color = outerBorderColor
        paint.isAntiAlias = true
        paint.strokeWidth = outerBorderWidth * 2
        canvas?.drawLine(0f, 0f, endX, endY, paint)


        paint.reset()
        paint.color = innerBorderColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = innerBorderWidth
        // Also draws the rim ring, inset by innerBorderWidth, on every divider call.
        canvas?.drawCircle(0f, 0f, radius - innerBorderWidth, paint)
    }

    private fun drawEmptyWheel(canvas: Canvas?) {
        // 创建一个 RadialGradient
        val shader = RadialGradient(
            0f, 0f, radius, // 渐变中心点和半径
            defaultGradient.colors.toIntArray(), // 渐变颜色数组
            defaultGradient.positions.toFloatArray(), // 渐变位置数组
            Shader.TileMode.CLAMP // 渐变模式
        )

        // 绘制渐变扇形
        paint.color = Color.WHITE // 填充颜色为白色
        paint.style = Paint.Style.FILL
        paint.shader = shader // 设置渐变
        paint.isAntiAlias = true
        canvas?.drawArc(bounds, 0f, 360f, true, paint)
    }

    private fun drawPlayerAvatar(canvas: Canvas?, index: Int, startAngle: Float) {
        val avatarHalfSize = avatarSize / 2

        // Calculate player's avatar position (2/3 of the radius from center)
        val radians = toRadians(startAngle + getEachPlayerDegree() / 2)
        // For example, radius 300 gives distance 200, and at -45 degrees x ≈ 141 and y ≈ -141.
        val distance = radius * 2 / 3
        val x = (distance * cos(radians)).toFloat()
        val y = (distance * sin(radians)).toFloat()
        
        // Store player positions for later use
        players.getOrNull(index)?.avatarCenter = PointF(x + center.x, y + center.y)
        
        // Draw player avatar
        val left = x - avatarHalfSize
        val top = y - avatarHalfSize
        val right = x + avatarHalfSize
        val bottom = y + avatarHalfSize
        val avatarRect = RectF(left, top, right, bottom)
        
        // Load and draw avatar bitmap
        val avatarUrl = players.getOrNull(index)?.avatarUrl
        var bitmap = avatarUrl?.let { avatarBitmaps[it] }
        // Falls back to the default avatar when nothing is loaded, the load produced null, or the
        // bitmap was recycled, which cannot be drawn.
        if (bitmap == null || bitmap.isRecycled) {
            bitmap = defaultFrameBitmap
        }

        canvas?.save()

        paint.reset()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ScreenUtil.dpToPx(2f).toFloat() // 圆环的宽度
        // A white 2dp ring around the avatar, drawn outside the offscreen layer.
        canvas?.drawCircle(avatarRect.centerX(), avatarRect.centerY(), avatarHalfSize, paint)

        // 绘制遮罩
        paint.reset()
        paint.isAntiAlias = true

        // The offscreen layer is limited to the avatar box, so SRC_IN composites only against the
        // mask drawn into it.
        val saveCount = canvas?.saveLayer(avatarRect.left, avatarRect.top, avatarRect.right, avatarRect.bottom, paint, Canvas.ALL_SAVE_FLAG)
        // The corner radii equal the wheel radius, which exceeds half the avatar box when the
        // wheel is larger than an avatar, so the mask comes out round.
        canvas?.drawRoundRect(RectF(avatarRect), radius, radius, paint) // 绘制圆角矩形

        // 绘制头像
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        if (bitmap != null && canvas != null) {
            canvas.drawBitmap(bitmap, null, RectF(avatarRect), paint) // 绘制头像
        }

        // 清除 PorterDuffXfermode
        paint.xfermode = null
        // 恢复 Canvas 的状态
        saveCount?.let { canvas?.restoreToCount(it) }

        // Pairs with the save() at the start of this method.
        canvas?.restore()
    }

    /**
     * Skips any URL already in the cache, including ones stored as null. Each result lands in the
     * cache and triggers postInvalidate, which can be called from any thread.
     */
    private fun fetchAvatars() {
        players.forEach { player ->
            if (avatarBitmaps.containsKey(player.avatarUrl)) {
                return@forEach
            }

            // 如果是GIF，需要特殊处理
            if (player.avatarUrl.isGifFile()) {
                getGifFirstFrameBitmap(player.avatarUrl) { bitmap ->
                    avatarBitmaps[player.avatarUrl] = bitmap
                    postInvalidate()
                }
                return@forEach
            }

            getImageService().loadBitmap(player.avatarUrl, object : ResultAware {
                override fun addResultCallback(resultCallback: CloseableReference<CloseableImage>) {
                    super.addResultCallback(resultCallback)
                    val result = resultCallback.get()
                    // Non-bitmap results are ignored, leaving the URL out of the cache.
                    if (result is CloseableBitmap) {
                        avatarBitmaps[player.avatarUrl] = result.underlyingBitmap
                        postInvalidate()
                    }
                }
            })
        }
    }

    /**
     * 特殊处理GIF图片,将第一帧变为普通图片
     */
    private fun getGifFirstFrameBitmap(url: String, callback: (Bitmap?) -> Unit) {
        // The immediate UI-thread executor delivers the pipeline callbacks on the main thread.
        getViewScope()
            .launch {
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build()
                
                Fresco.getImagePipeline().fetchDecodedImage(request, context)
                    .subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                        override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                            // Progressive intermediate results are skipped; only the final one is
                            // handled.
                            if (!dataSource.isFinished) return

                            // use() closes the image reference afterward; the frame was rendered
                            // into a new bitmap, so that bitmap survives the close.
                            dataSource.result?.use { closeableRef ->
                                val image = closeableRef.get()
                                // A result that is not animated produces no callback, so the URL
                                // stays uncached.
                                if (image is CloseableAnimatedImage) {
                                    val frame = image.image?.getFrame(0)
                                    val bitmap = try {
                                        frame?.renderToBitmap()
                                    } finally {
                                        // The frame is disposed even if rendering throws.
                                        frame?.dispose()
                                    }
                                    callback(bitmap)
                                }
                            }
                        }

                        // On failure nothing is cached, so the next fetchAvatars requests the URL
                        // again.
                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        }

                    }, UiThreadImmediateExecutorService.getInstance())
            }
    }

    // 将动图的一帧渲染为位图
    fun AnimatedImageFrame.renderToBitmap(): Bitmap {
        // A new ARGB_8888 bitmap of the frame's size receives the rendered pixels.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        renderFrame(width, height, bitmap)
        return bitmap
    }


    fun setPlayers(players: List<RoulettePlayer>, playerColors: List<RoulettePlayerColor>?) {
        // A null color list falls back to the presets.
        this.gradients = playerColors ?: gradientPresets
        this.players.clear()
        players.forEachIndexed { index, player ->
            val playerColor = gradients[index % gradients.size]
            this.players.add(RouletteViewPlayer(player.playerId, player.avatarUrl, playerColor))
        }
        // Avatars arrive later; until then the default avatar is drawn.
        fetchAvatars()
        invalidate()
    }

    fun clearPlayers() {
        // Cached avatars are kept, so players added again reuse them.
        players.clear()
        invalidate()
    }

    /**
     * Does nothing when the id is not present.
     */
    fun removePlayer(playerId: Long) {
        players.firstOrNull { it.playerId == playerId }?.let {
            players.remove(it)
            invalidate()
        }
    }

    fun getPlayerIds(): List<Long> {
        return players.map { it.playerId }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops all cached bitmaps, so a later setPlayers loads them again.
        avatarBitmaps.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 设置画布的坐标系以便于绘制饼图
        canvas.translate(center.x.toFloat(), center.y.toFloat())
        bounds.set(-radius, -radius, radius, radius)

        if (players.size == 0) {
            // 没有玩家时绘制默认渐变的圆盘
            drawEmptyWheel(canvas)
            return
        }

        // 绘制所有玩家的扇形和头像
        var startAngle = -90f // 从顶部开始

        for (index in 0 until getPlayerCount()) {
            drawPlayerSector(canvas, index, startAngle)
            drawPlayerAvatar(canvas, index, startAngle)
            startAngle += getEachPlayerDegree()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.set(w / 2, h / 2)
        // Uses width only, e.g. width 600 with 20px padding on each side gives a radius of 280.
        radius = ((width - paddingLeft - paddingRight) / 2).toFloat()
    }
}
