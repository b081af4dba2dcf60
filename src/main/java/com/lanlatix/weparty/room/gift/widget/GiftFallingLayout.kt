/*
 * Animates inflated gift views down randomized zigzag paths inside this FrameLayout, and can then
 * fly each one to an end point while it shrinks and fades. startFalling inflates and sizes the
 * child and lets the caller adjust it. animateAlongPath then builds a path with createFallPath and
 * moves the view along it from a PathMeasure. When that animator ends, the view is either removed
 * or handed to animateToEnd, whose AnimatorSet removes it after the fade. The paths map holds each
 * active path under its caller-given tag until its view is removed.
 */
package com.lanlatix.weparty.room.gift.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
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
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.distance2d
import com.lanlatix.weparty.room.R
import kotlin.random.Random
import log.Logger
import extension.prepareView
import viewext.showView

class GiftFallingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var itemWidth: Int = DEFAULT_WIDTH
    private var itemHeight: Int = DEFAULT_HEIGHT
    private var speed: Int = DEFAULT_SPEED
    private var stepCount = 10
    private var minSwing = DEFAULT_MIN_STEP
    private var maxSwing = DEFAULT_MAX_STEP
    private var bottomMargin = DEFAULT_BOTTOM_MARGIN
    private var endSize = ScreenUtil.dp(36F)
    private var endX = -1
    private var endY = -1

    /**
     * Holds the active GiftPath for each gift tag; an entry is put when a path is built and
     * dropped together with its view once the animation finishes. Reusing a tag overwrites the
     * older entry.
     */
    private val paths: MutableMap<String, GiftPath> = mutableMapOf()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GiftFallingLayout)
        itemWidth = ta.getDimensionPixelSize(R.styleable.GiftFallingLayout_gfl_item_size, DEFAULT_WIDTH)
        itemHeight = ta.getDimensionPixelSize(R.styleable.GiftFallingLayout_gfl_item_size, DEFAULT_WIDTH)
        speed = ta.getDimensionPixelSize(R.styleable.GiftFallingLayout_gfl_speed, DEFAULT_SPEED)
        stepCount = ta.getInteger(R.styleable.GiftFallingLayout_gfl_step_count, stepCount)
        minSwing = ta.getDimensionPixelSize(R.styleable.GiftFallingLayout_gfl_min_swing, DEFAULT_MIN_STEP)
        maxSwing = ta.getDimensionPixelSize(R.styleable.GiftFallingLayout_gfl_max_swing, DEFAULT_MAX_STEP)
        bottomMargin = ta.getDimensionPixelSize(R.styleable.GiftFallingLayout_gfl_bottom_margin, DEFAULT_BOTTOM_MARGIN)
        ta.recycle()
    }

    // 初始化画笔
    private val paint = Paint().apply {
        color = Color.CYAN
        style = Paint.Style.STROKE
        strokeWidth = 15F
    }

    // 初始化画笔
    private val paint2 = Paint().apply {
        color = Color.CYAN
        style = Paint.Style.STROKE
        strokeWidth = 15F
    }

    /**
     * 绘制礼物控件
     * @param layoutId 礼物布局
     * @param upper 可修改视图
     * @param giftVieTag 唯一标识
     */
    fun startFalling(@LayoutRes layoutId: Int, upper: ((View) -> Unit)? = null, giftVieTag: String, moveToEnd: Boolean = true) {
        // Returns before inflating anything, so no child is added to a layout that has no window.
        if (!isAttachedToWindow) {
            // 如果View未附加到窗口，直接返回
            Logger.w("GiftFallingLayout", "startFalling return, for view is not attached to Window");
            return
        }
        val view = inflateGiftView(layoutId)
        upper?.invoke(view)
        animateAlongPath(view, giftVieTag, moveToEnd)
    }

    // 生成礼物绘制控件
    private fun inflateGiftView(@LayoutRes layoutId: Int, tag: String? = null): View {
        // The view is inflated with no parent and then added with addView, which gives it
        // FrameLayout.LayoutParams. That is why the cast below holds and the size can be forced to
        // itemWidth by itemHeight.
        val view = LayoutInflater.from(context).inflate(layoutId, null, false)
        view.tag = tag
        addView(view)
        val lp = view.layoutParams as LayoutParams
        lp.width = itemWidth
        lp.height = itemHeight
        view.layoutParams = lp
        view.prepareView()
        return view
    }


    /**
     * This is the range for the path's centre point. x stays half an item in from each side, y
     * starts one item height above the top so gifts enter from above, and y ends half an item
     * above the bottom margin. Example: width 1080, height 1920, item 270 and margin 300 give left
     * 135, top -270, right 945, bottom 1485.
     */
    private fun getAvailableArea(): Rect {
        return Rect(
            itemWidth / 2,
            -itemHeight,
            measuredWidth - itemWidth / 2,
            measuredHeight - bottomMargin - itemHeight / 2
        )
    }

    // 生成礼物轨迹
    private fun createFallPath(): GiftPath? {
        val area = getAvailableArea()
        // 如果绘制的空间对礼物来说不够就返回 null
        if (area.left > area.right || area.top > area.bottom) return null

        // 绘制轨迹
        val path = Path()
        // 绘制轨迹2
        val path2 = Path()

        // This is half of one step's vertical drop, and each loop pass descends 2 * height. With
        // the example area (height 1755) and 10 steps it gives 87 px, so each pass moves 174 px
        // down.
        val height = area.height() / stepCount / 2
        var x = (area.left..area.right).random(Random.Default)
        var y = area.top

        // 设定起始位置
        path2.moveTo(x.toFloat(), y.toFloat())
        path.moveTo(x.toFloat(), y.toFloat())

        // A step is added only while a full step still fits above area.bottom. With the example
        // numbers y runs -270, -96, 78 and so on, for ten passes, ending at 1470 short of 1485.
        while (y + height * 2 <= area.bottom) {
            val specificX: Int
            // Each half-step swings left or right by minSwing..maxSwing px. The offset is cut so
            // the point lands exactly on the area edge rather than past it, and it becomes 0 if x
            // already sits on that edge.
            if (Random.Default.nextBoolean()) {
                var offset = (minSwing..maxSwing).random(Random.Default)
                // 避免超出界限
                if (x + offset > area.right) {
                    offset = area.right - x
                }
                specificX = offset
            } else {
                var offset = -(minSwing..maxSwing).random(Random.Default)
                // 避免超出界限
                if (x + offset < area.left) {
                    offset = area.left - x
                }
                specificX = offset
            }
            val x1 = x + specificX
            val y1 = y + height
            path.lineTo(x1.toFloat(), y1.toFloat())

            val specificY: Int
            if (Random.Default.nextBoolean()) {
                var offset = (minSwing..maxSwing).random(Random.Default)
                // 避免超出界限
                if (x1 + offset > area.right) {
                    offset = area.right - x1
                }
                specificY = offset
            } else {
                var offset = -(minSwing..maxSwing).random(Random.Default)
                // 避免超出界限
                if (x1 + offset < area.left) {
                    offset = area.left - x1
                }
                specificY = offset
            }
            // This is the second half-step. path gets both corners as straight lines, while path2
            // gets one quadratic curve per pass, using the first corner as control point and the
            // second as end point, so both paths share the same vertices.
            x = x1 + specificY
            y = y1 + height
            path.lineTo(x.toFloat(), y.toFloat())
            // 两段偏移合成一段贝塞尔曲线
            path2.rQuadTo(specificX.toFloat(), height.toFloat(), (specificX + specificY).toFloat(), (2F * height))
        }

        return GiftPath(path, path2)
    }

    // 设置礼物动画完成
    private fun animateToEnd(view: View, tag: String) {
        // A value of -1 means setEndPosition was not called. The default target sits 34 dp from
        // the left edge in RTL, 34 dp from the right edge otherwise, and 46 dp above the bottom.
        var x = endX
        if (x == -1) {
            x = if (ScreenUtil.isRtl()) {
                ScreenUtil.dp(34F)
            } else {
                measuredWidth - ScreenUtil.dp(34F)
            }
        }
        var y = endY
        if (y == -1) {
            y = measuredHeight - ScreenUtil.dp(46F)
        }
        val set = AnimatorSet()
        // The distance is measured from the view's current top-left to the target point. The 500
        // ms floor below applies when that distance is short.
        val distance = PointF(view.x, view.y).distance2d(PointF(x.toFloat(), y.toFloat()))
        // For example, a distance of 840 px with speed 840 gives 1000 ms.
        val time = maxOf(500L, (distance * 1000 / speed).toLong())

        val translationX =
            ObjectAnimator.ofFloat(view, View.X, view.x, (x - itemWidth / 2).toFloat()).apply {
                duration = time
            }

        val translationY =
            ObjectAnimator.ofFloat(view, View.Y, view.y, (y - itemHeight / 2).toFloat()).apply {
                duration = time
            }

        val scaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1F, endSize / itemWidth.toFloat()).apply {
                duration = time
            }

        val scaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1F, endSize / itemHeight.toFloat()).apply {
                duration = time
            }

        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1F, 0F)
            .apply {
                duration = 300
            }

        // Movement and scaling run together for time ms, and the 300 ms fade starts after them.
        set.play(translationX).with(translationY).with(scaleX).with(scaleY).before(alpha)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            // The view and its tag entry are dropped here, after the fade has run.
            override fun onAnimationEnd(p0: Animator) {
                removeView(view)
                paths.remove(tag)
            }

            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit

        })
        set.start()
    }

    fun setEndPosition(x: Int, y: Int) {
        this.endX = x
        this.endY = y
    }

    fun setEndSize(size: Int) {
        this.endSize = size
    }

    // 沿轨迹进行动画
    private fun animateAlongPath(view: View, giftViewTag: String, moveToEnd: Boolean) {
        // When the area is too small there is no path, so the child that was already added is
        // removed again.
        val path = createFallPath() ?: run {
            removeView(view)
            return
        }
        paths[giftViewTag] = path
        val pathMeasure = PathMeasure()
        // 设定轨迹
        pathMeasure.setPath(path.path, false)
        val totalLength = pathMeasure.length
        // A zero length occurs, for example, when not one step fitted and the path is only its
        // start point; the tag entry is undone as well.
        if (totalLength <= 0F) {
            paths.remove(giftViewTag)
            removeView(view)
            return
        }
        // This value is in seconds, not a speed. The fall lasts as long as crossing the screen
        // width at this.speed px per second, whatever the path length: a 1080 px screen at 840
        // px/s gives 1285 ms.
        val speed = (ScreenUtil.screenWidth().toFloat()) / this.speed
        // 设置动画
        val animator = ValueAnimator.ofFloat(0F, totalLength).apply {
            duration = (speed * 1000).toLong()
            interpolator = LinearInterpolator()
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                view.showView()
            }

            override fun onAnimationEnd(p0: Animator) {
                // This runs after a normal finish and also after the tap-triggered cancel, because
                // ValueAnimator.cancel also reports onAnimationEnd.
                if (moveToEnd) {
                    animateToEnd(view, giftViewTag)
                } else {
                    removeView(view)
                    paths.remove(giftViewTag)
                }
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })

        // 使用坐标来改变位置
        animator.addUpdateListener { animation ->
            val currentDistance = animation.animatedValue as? Float ?: return@addUpdateListener
            // getPosTan gives the point at the current distance along the path, and the item is
            // centred on that point.
            val position = FloatArray(2)
            pathMeasure.getPosTan(currentDistance, position, null)
            val newX = position[0] - (itemWidth / 2)
            val newY = position[1] - (itemHeight / 2)
            // Only x is clamped to the layout width; y can be negative while the gift enters from
            // above.
            view.x = when {
                newX < 0 -> 0f
                (newX + itemWidth) > width -> (width - itemWidth).toFloat()
                else -> newX
            }
            view.y = newY
        }
        animator.start()

        // A tap cancels the fall, and through onAnimationEnd it skips straight to the end flight
        // or to removal.
        view.setOnClickListener {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    companion object {
        /**
         * These defaults are pixel sizes, converted from dp by ScreenUtil once when the companion
         * is initialized.
         */
        private val DEFAULT_SPEED = ScreenUtil.dp(280F)
        private val DEFAULT_MIN_STEP = ScreenUtil.dp(40F)
        private val DEFAULT_MAX_STEP = ScreenUtil.dp(80F)
        private val DEFAULT_WIDTH = ScreenUtil.dp(90F)
        private val DEFAULT_HEIGHT = ScreenUtil.dp(90F)
        private val DEFAULT_BOTTOM_MARGIN = ScreenUtil.dp(100F)
    }
}
