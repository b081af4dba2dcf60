/*
 * A full-screen overlay that paints a dim colour, cuts a hole for each highlight and routes taps
 * to the highlight they land in. Attaching to a window shows the builder's relative guides inside
 * it, and detaching cancels them. onDraw fills the overlay colour, then a CLEAR-mode fill erases
 * each shape and a dashed white stroke outlines it. dismiss removes the view from its parent,
 * which runs the detach path, and then notifies the listener.
 */
package com.lanlatix.frame.guide.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.util.ScreenUtil
import guide.GuideBuilder

@SuppressLint("ViewConstructor")
class GuideLayout @JvmOverloads internal constructor(
    val guidePage: GuideBuilder,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called only after dismiss has removed the layout from its parent.
     */
    interface OnDismissListener {
        fun onDismiss(guideLayout: GuideLayout)
    }

    private var dismissListener: OnDismissListener? = null

    companion object

    private var fillPaint: Paint = Paint()
    private var strokePaint: Paint = Paint()
    private var tempRect = RectF()
    private var path = Path()

    init {
        with(fillPaint) {
            isAntiAlias = true
            // CLEAR erases pixels this view already drew, so filling a shape cuts a transparent
            // hole through the overlay; the paint colour has no visible effect.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        // The CLEAR mode erases within this view's own offscreen layer, so the cleared pixels
        // become transparent over the content beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        with(strokePaint) {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = ScreenUtil.dpToPx(2f).toFloat()
            pathEffect = DashPathEffect(
                floatArrayOf(ScreenUtil.dpToPx(5f).toFloat(), ScreenUtil.dpToPx(4f).toFloat()),
                0f
            )
            strokeCap = Paint.Cap.ROUND
            color = Color.WHITE
        }

        // FrameLayout skips onDraw by default; without this neither the overlay nor the holes
        // would be painted.
        setWillNotDraw(false)

        if (guidePage.interceptTouch) {
            setOnClickListener { dismiss() }
        }

        if (guidePage.clickToDismiss) {
            layoutDirection = LAYOUT_DIRECTION_LTR
        }
    }

    /**
     * attach新手引导页
     */
    private fun attachPages() {
        // Clearing first keeps repeated attaches from stacking duplicate guide views.
        removeAllViews()
        guidePage.getRelativeGuides().forEach {
            it.show(this, 5F, guidePage.clickToDismiss)
        }
    }

    /**
     * 隐藏新手引导页
     */
    private fun detachPages() {
        guidePage.getRelativeGuides().forEach { it.cancel() }
    }

    fun dismiss() {
        // Once removed, the view has no parent, so a later call does nothing and the listener
        // fires once per removal.
        if (parent != null) {
            val group: ViewGroup = parent as ViewGroup
            group.removeView(this@GuideLayout)
            dismissListener?.onDismiss(this@GuideLayout)
        }
    }

    fun setOnGuideLayoutDismissListener(listener: OnDismissListener?) {
        this.dismissListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachPages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachPages()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The overlay must be in the layer before the holes, because the clear paint can only
        // erase what is already there.
        canvas.drawColor(guidePage.overlayColor)
        drawHighLights(canvas)
    }

    private fun drawHighLights(canvas: Canvas?) {
        for (highLight in guidePage.highlights) {
            // A highlight with isCancelable false is skipped, so it alone stays covered.
            if (highLight.highLightOptions?.isCancelable == false) {
                continue
            }
            when (highLight.getShape()) {
                HighLight.Shape.ROUND_RECTANGLE -> drawRoundRectHighLight(canvas, highLight)
                HighLight.Shape.CIRCLE -> drawCircleHighLight(canvas, highLight)
            }
        }
    }

    private fun drawCircleHighLight(canvas: Canvas?, highLight: HighLight) {
        // A null rect, meaning the target could not be measured, skips this highlight without
        // drawing anything.
        val rect = highLight.computeRect(this) ?: return
        canvas?.drawCircle(
            rect.centerX(), rect.centerY(),
            highLight.getRadius(), fillPaint
        )
        path.reset()
        path.addCircle(
            rect.centerX(),
            rect.centerY(),
            highLight.getRadius() + ScreenUtil.dpToPx(4f),
            Path.Direction.CCW
        )
        canvas?.drawPath(path, strokePaint)
    }

    private fun drawRoundRectHighLight(canvas: Canvas?, highLight: HighLight) {
        val rect = highLight.computeRect(this) ?: return
        canvas?.drawRoundRect(
            rect, highLight.getCornerRadius(),
            highLight.getCornerRadius(), fillPaint
        )
        tempRect.set(rect)
        tempRect.inset(-ScreenUtil.dpToPx(4f).toFloat(), -ScreenUtil.dpToPx(4f).toFloat()) // 扩大一定半径
        // Unlike the circle, which is always outlined, the round rectangle gets its dashed outline
        // only when isTouchOutside is true.
        if (highLight.highLightOptions?.isTouchOutside == true) {
            path.reset()
            path.addRoundRect(
                tempRect,
                highLight.getCornerRadius(),
                highLight.getCornerRadius(),
                Path.Direction.CCW
            )
            canvas?.drawPath(path, strokePaint) // 画一个虚线的小框
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // Highlights are checked in list order, and the first one whose rect contains the down
            // point handles it.
            for (highLight in guidePage.highlights) {
                if (highLight.computeRect(this)
                        ?.contains(event.x, event.y) == true
                ) { // 点击区域在高亮内
                    run {
                        if (guidePage.cancelable) {
                            dismiss()
                        }
                        if (guidePage.animated) {
                            highLight.highLightOptions?.skipClickListener?.onClick(this)
                        } else {
                            highLight.highLightOptions?.clickListener?.onClick(this)
                            return false
                        }
                    }
                    // Returning true without calling super means this down never starts the
                    // layout's own click handling.
                    return true
                }
            }
            // The check runs after the loop, so a down is consumed only when it misses every
            // highlight.
            if (guidePage.overlayEnabled && !guidePage.interceptTouch
            ) { // 遮罩开启且不拦截时，消费高亮区域外的按下事件
                return true
            }
        }
        // Other events, and downs not consumed above, go to FrameLayout's default handling, which
        // runs the dismiss click listener when init set one.
        return super.onTouchEvent(event)
    }
}
