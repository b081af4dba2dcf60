/*
 * Acts as a vertical nested-scrolling parent that sends scroll distance from nested children other
 * than recyclerView into recyclerView. During an upward drag, while divideView's top offset inside
 * its parent is still positive, the pre-scroll step gives that distance to recyclerView before the
 * child scrolls. After a child has scrolled, any downward distance it left unused is also passed
 * to recyclerView. Both recyclerView and divideView are assigned from outside and may be null, and
 * then the matching steps do nothing. Fling callbacks are declined, so flings stay with the child.
 */
package com.lanlatix.weparty.commonui.widget.nestedscrolling

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class RVNestedScrollingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {
    var recyclerView: RecyclerView? = null

    /** 需要悬停的视图卡片，监听它的 top 距离来实现悬浮与否 */
    var divideView: View? = null

    /**
     * Keeps the nested scroll axes recorded from accept until stop.
     */
    private val nestedScrollingHelper = NestedScrollingParentHelper(this)

    var scrollListener: ScrollListener?
        get() = null
        set(value) {}

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // 如果嵌套滑动层消耗了x、y轴的滚动则返回true，否则返回false
        return false
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    /**
     * The check is for exact equality, so both a horizontal request and a request for both axes at
     * once are refused.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // 只接受纵向的嵌套滚动
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        nestedScrollingHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        // 嵌套结束
        nestedScrollingHelper.onStopNestedScroll(target, type)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // 子视图嵌套滚动预消耗

        // 忽略 recyclerView 自身发起的嵌套滚动
        if (target == recyclerView) return

        if (dy > 0) {
            // 向上滑动，截停卡片
            divideView?.let { view ->
                val top = view.top
                // 取决于上滑时卡片当前距顶的距离
                if (top > 0) {
                    // Consumes the smaller of top and dy. With top 30 and dy 50, 30 goes to
                    // recyclerView and the child keeps 20. With top 80 and dy 50, all 50 is taken.
                    if (top < dy) {
                        // 卡片未能在一滑完成接管
                        consumed[1] = top;
                        recyclerView?.scrollBy(0, top)
                    } else {
                        // 卡片将在一次滑动完全接管
                        consumed[1] = dy
                        recyclerView?.scrollBy(0, dy)
                    }
                }
            }
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        // 其他子视图未消耗的下滑距离交给 recyclerView 滚动
        if (target == recyclerView) return

        // A negative value is a downward drag. Writing it to consumed[1] tells the child's
        // dispatcher that all of the remainder was used.
        if (dyUnconsumed < 0) {
            // Returns when recyclerView reports that it cannot scroll further in that direction,
            // which leaves the remainder unconsumed.
            if (!(recyclerView?.canScrollVertically(dyUnconsumed) != false)) return
            consumed[1] = dyUnconsumed
            recyclerView?.scrollBy(0, dyUnconsumed)
        }
    }

    interface DivideViewReceiver {
        fun setDivideView(view: View)
    }

    interface ScrollListener {

    }
}
