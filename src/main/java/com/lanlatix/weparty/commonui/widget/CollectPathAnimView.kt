/*
 * Moves a batch of child views, made by a CollectViewCreator, one after another along a polyline,
 * and reports each child's start, progress and end, then a final completion. startCollect bumps
 * collectRunId to invalidate posts from earlier runs. It adds children when needed, builds the
 * path, and posts one launch per index, offsetDuration apart. tryStartCollect needs the path,
 * creator and duration to be set through the setters first.
 */
package com.lanlatix.weparty.commonui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.FrameLayout
import kotlin.math.cos

/**
 * 可以拿来实现收币动效
 */
class CollectPathAnimView(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var pathPoints: List<PointF>? = null
    private var creator: CollectViewCreator? = null
    private var animListener: AnimListener? = null

    /**
     * Pixel size used for each child's width and height, and halved to centre the child on the
     * path point.
     */
    private var collectViewSize: Int = 200
    private var collectCount: Int = 10
    private var maxAnimCount: Int = 10
    private var duration: Long = 2400L
    private var offsetDuration: Long = 250L

    private val animPath = Path()
    /**
     * Holds every started set until cancelAnimations cancels and clears them; finished sets stay
     * in it.
     */
    private val runningAnimators = mutableSetOf<AnimatorSet>()
    /**
     * Each delayed post captures the current value. A later cancelAnimations increments it, so
     * stale posts do nothing.
     */
    private var collectRunId = 0

    @SuppressLint("Recycle")
    fun startCollect(creator: CollectViewCreator, pathPoints: List<PointF>) {
        cancelAnimations()
        // Read after cancelAnimations has incremented the counter, so this run's posts match only
        // this run.
        val runId = collectRunId
        // Existing children are reused only when their number equals maxAnimCount; otherwise
        // maxAnimCount new ones are added.
        if (childCount != maxAnimCount) {
            addCollectViews(creator)
        }

        animPath.reset()
        // The first point starts the subpath and each later point adds a straight segment. An
        // empty list leaves a zero-length path.
        for ((i, point) in pathPoints.withIndex()) {
            if (i == 0) {
                animPath.moveTo(point.x, point.y)
            } else {
                animPath.lineTo(point.x, point.y)
            }
        }
        // forceClosed is false, so no segment joins the last point back to the first.
        val animPathMeasure = PathMeasure(animPath, false)
        for (i in 0 until collectCount) {
            // With the defaults, index 3 starts after 750 ms, and completion is posted at 2400 +
            // 10 × 250 = 4900 ms.
            val startDelay = i * offsetDuration
            // childCount 可能小于 collectCount，循环复用
            getChildAt(i % childCount)?.let { child ->
                child.postDelayed({ if (runId == collectRunId) launchChildAnim(child, animPathMeasure, i) }, startDelay)
            }
        }

        // 所有动画都完成了，通知外部执行后续操作
        postDelayed({ if (runId == collectRunId) notifyAllCollected() }, duration + collectCount * offsetDuration)
    }

    // 根据 maxAnimCount 增加动画 View
    fun addCollectViews(creator: CollectViewCreator) {
        for (i in 0 until maxAnimCount) {
            // FrameLayout gives a view added without params its own LayoutParams type, which makes
            // the cast below hold.
            val childView = creator.createView(context)
            addView(childView)
            val layoutParams = childView.layoutParams as LayoutParams
            layoutParams.width = collectViewSize
            layoutParams.height = collectViewSize
            childView.layoutParams = layoutParams
            // Hidden until ChildAnimListener shows it when its animation starts.
            childView.visibility = GONE
        }
    }

    /**
     * 开始收币动画
     */
    fun launchChildAnim(child: View, animPathMeasure: PathMeasure, index: Int) {
        // 路径动画
        var animFraction: Float
        // One buffer per launch, rewritten by getPosTan on every frame.
        val pos = floatArrayOf(0f, 0f)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@CollectPathAnimView.duration
            // Uses this view's interpolator field, which defaults to easeOutInterpolator.
            interpolator = this@CollectPathAnimView.interpolator
            addListener(ChildAnimListener(child, this@CollectPathAnimView, index))
            addUpdateListener {
                animFraction = it.animatedValue as Float
                // Fraction times length gives the distance along the path. For example, length
                // 1000 and fraction 0.4 give the point 400 px from the start.
                animPathMeasure.getPosTan(animFraction * animPathMeasure.length, pos, null)
                // Offsets by half the size, with integer division, so the child's centre sits on
                // the point.
                child.x = pos[0] - collectViewSize / 2
                child.y = pos[1] - collectViewSize / 2
                // index is the launch index, 0 until collectCount, not the child's position.
                animListener?.onChildProgress(child, index, animFraction)
            }
            // The set is stored so cancelAnimations can stop it.
            AnimatorSet().also { set ->
                set.play(this)
                runningAnimators.add(set)
                set.start()
            }
        }
    }

    private fun notifyAllCollected() {
        animListener?.onAllCollected()
    }

    /**
     * 尝试开始收币动画，当设置了收币 View 和路径时生效
     */
    fun tryStartCollect() {
        // Both an unset path and an empty one skip the start.
        if (pathPoints.isNullOrEmpty()) return
        val viewCreator = creator ?: return
        // A zero or negative duration also skips, as does a missing creator above.
        if (duration <= 0L) return
        startCollect(viewCreator, pathPoints!!)
    }

    fun cancelAnimations() {
        // Incremented before the early return, so pending posts are invalidated even when no set
        // is running.
        collectRunId++
        if (runningAnimators.isEmpty() || childCount == 0) return
        for (animator in runningAnimators) {
            animator.cancel()
        }
        runningAnimators.clear()
        // The next startCollect then recreates every child through the creator.
        removeAllViews()
    }

    fun setAnimListener(animListener: AnimListener?) {
        this.animListener = animListener
    }

    fun setCollectCount(collectCount: Int) {
        this.collectCount = collectCount
    }

    fun setCollectViewCreator(creator: CollectViewCreator, collectViewSize: Int) {
        this.collectViewSize = collectViewSize
        this.creator = creator
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setInterpolator(interpolator: Interpolator) {
        // Applies to launches from now on, including ones already posted.
        this.interpolator = interpolator
    }

    fun setMaxAnimCount(maxAnimCount: Int) {
        // Read only when startCollect decides whether to add children.
        this.maxAnimCount = maxAnimCount
    }

    fun setOffsetDuration(offsetDuration: Long) {
        this.offsetDuration = offsetDuration
    }

    fun setPath(vararg positions: PointF) {
        this.pathPoints = positions.toList()
    }

    private var interpolator: Interpolator = easeOutInterpolator

    interface CollectViewCreator {
        fun createView(context: Context): View
    }

    interface AnimListener {
        // 当某个 View 的动画执行时回调
        fun onChildStart(index: Int)
        // index 表示第几个执行动画的 View，范围从 0 到 collectCount - 1
        // progress 的范围从 0 到 1，表示某个 View 的动画正在执行的进度
        fun onChildProgress(view: View, index: Int, progress: Float)
        // 当某个 View 的动画执行完成时回调
        fun onChildEnd(index: Int)
        // 当所有动画执行完成时，总时长: offsetDuration * collectCount + duration
        fun onAllCollected()
    }

    companion object {
        /**
         * For t below 0.9 it returns cos((t / 0.9 + 1)π) / 2 + 0.5, which rises from 0 at t = 0
         * through 0.5 at t = 0.45 to 1 near 0.9. After that it stays at 1, so each child rests at
         * the path end for the last tenth of the duration.
         */
        val easeOutInterpolator = object : Interpolator {
            private val divisor = 90f
            private val threshold = divisor / 100f
            override fun getInterpolation(t: Float): Float {
                return if (t < threshold) {
                    ((cos((100f * t / divisor + 1) * Math.PI) / 2f) + 0.5f).toFloat()
                } else 1f
            }
        }
    }

    private class ChildAnimListener(
        private val child: View,
        private val host: CollectPathAnimView,
        private val index: Int
    ): Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Shows the child as soon as its animation begins.
            child.visibility = VISIBLE
            host.animListener?.onChildStart(index)
        }
        override fun onAnimationEnd(animation: Animator) {
            // Hides the child again, so a reused child is invisible between its turns.
            child.visibility = GONE
            host.animListener?.onChildEnd(index)
        }
        /**
         * Cancel needs nothing here. The framework still calls onAnimationEnd after a cancel, so
         * the child is hidden and onChildEnd runs then.
         */
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }

}
