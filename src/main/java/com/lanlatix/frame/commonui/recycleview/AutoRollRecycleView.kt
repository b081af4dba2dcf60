/*
 * Auto-scrolling RecyclerView. start jumps to the first row and posts an AutoRollTask. On each run
 * the task jumps to the last visible row, smooth-scrolls down by rollDistancePx and reposts itself
 * after rollIntervalMs, until the last item is visible. The running flag is shared with the task,
 * so stop both removes the pending post and makes a run that is already queued do nothing. Manual
 * dragging is blocked by consuming move events.
 */
package com.lanlatix.frame.commonui.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.util.ScreenUtil
import java.lang.ref.WeakReference

/**
 * 自动滚动的 RecycleView
 *
 */
class AutoRollRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        // 默认滚动间隔时间 1.5s
        private const val DEFAULT_ROLL_INTERVAL_MS = 1500L
    }

    class AutoRollTask(
        reference: AutoRollRecycleView,
        private val intervalMs: Long,
        private val distancePx: Int
    ) : Runnable {
        /**
         * Held weakly so a pending postDelayed does not keep the view reachable; once the view is
         * gone, run simply returns.
         */
        val reference: WeakReference<AutoRollRecycleView> by lazy {
            WeakReference(reference)
        }

        override fun run() {
            val veiw = reference.get() ?: return
            if (veiw.running) {
                val layoutManager = veiw.layoutManager as? LinearLayoutManager
                val itemCount = veiw.adapter?.itemCount ?: 0
                val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                veiw.scrollToPosition(lastVisiblePosition)
                veiw.smoothScrollBy(0, distancePx, LinearInterpolator())
                // Stops at the end: with 10 items and position 9 visible, 10 == 9 + 1, so rolling
                // stops. An empty list gives NO_POSITION (-1), and 0 == -1 + 1, so it stops too.
                if (itemCount == (lastVisiblePosition + 1)) {
                    veiw.stop()
                } else {
                    veiw.postDelayed(veiw.autoRollTask, intervalMs)
                }
            }
        }
    }

    // 自动播放控制器
    private val autoRollTask: AutoRollTask by lazy {
        // Interval and distance are read only here, when start first touches the task, so changing
        // the two properties afterwards does not reach it.
        AutoRollTask(this, rollIntervalMs, rollDistancePx)
    }

    // 滚动标识
    private var running = false
    // 滚动间隔时间
    var rollIntervalMs = DEFAULT_ROLL_INTERVAL_MS
    // 行间隔的距离, 默认 40dp
    var rollDistancePx = ScreenUtil.dpToPx(40f)

    // Start roll
    fun start() {
        if (!running) {
            running = true
            scrollToPosition(0)
            postDelayed(autoRollTask, rollIntervalMs)
        }
    }

    // Stop roll
    fun stop() {
        running = false
        removeCallbacks(autoRollTask)
    }

    // 拦截滑动事件, 不允许手动滑动
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_MOVE is consumed, so down and up events still reach the children and taps
        // keep working.
        if (ev.action == MotionEvent.ACTION_MOVE) return true
        return super.dispatchTouchEvent(ev)
    }
}
