/*
 * A RecyclerView that scrolls itself downward in fixed steps while rolling is on, and ignores drag
 * gestures. startRolling posts AutoRollTask after a delay. Each run jumps to the last visible
 * item, smooth-scrolls by the set distance, and reposts itself until the last item is visible. The
 * rolling flag is shared with the task, so runs still queued after stopRolling return early.
 */
package com.lanlatix.weparty.commonui.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.util.ScreenUtil
import app.common.lazyNone
import java.lang.ref.WeakReference

class AutoRollRecycleView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attr, defStyleAttr) {

    var rollIntervalMs: Long = 1500L
    var rollDistancePx: Int = ScreenUtil.dpToPx(30f)

    /**
     * The task is created on first use, so it keeps the interval and distance set at that moment;
     * later changes to the two properties do not reach it.
     */
    private val autoRollTask by lazyNone { AutoRollTask(this, rollIntervalMs, rollDistancePx) }

    private var rolling = false

    class AutoRollTask(reference: AutoRollRecycleView, private val intervalMs: Long, private val distancePx: Int) : Runnable {

        val viewRef by lazyNone { WeakReference(reference) }

        override fun run() {
            val recyclerView = viewRef.get() ?: return
            if (!recyclerView.rolling) return
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            var lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            recyclerView.scrollToPosition(lastPosition)

            recyclerView.smoothScrollBy(0, distancePx, LinearInterpolator())
            // Stops once the last visible item is the last item: with 10 items and last visible
            // position 9, the increment gives 10, which equals the count, so rolling ends.
            if(++lastPosition == itemCount) {
                recyclerView.stopRolling()
            } else {
                recyclerView.postDelayed(recyclerView.autoRollTask, intervalMs)
            }
        }
    }

    fun startRolling() {
        if (rolling) return
        rolling = true
        postDelayed(autoRollTask, rollIntervalMs)
    }

    fun stopRolling() {
        rolling = false
        removeCallbacks(autoRollTask)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            // Drag moves are swallowed so the list only scrolls by itself.
            MotionEvent.ACTION_MOVE -> {
                true
            }
            else -> super.dispatchTouchEvent(ev)
        }
    }
}
