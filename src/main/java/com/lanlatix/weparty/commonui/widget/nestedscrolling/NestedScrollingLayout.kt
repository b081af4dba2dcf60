/*
 * Splits vertical nested scroll distance between an outer RecyclerView, an inner content
 * RecyclerView and an optional SmartRefreshLayout. Each pre-scroll compares the current top of
 * topView with topPadding: when they are equal the top view is treated as pinned and the content
 * list takes the scroll; otherwise the outer list moves first. The outer list and refresh layout
 * come from setParentRecyclerView, while the content list and top view arrive through LiveData
 * observed after setTarget. Pre-scrolls do nothing until topView is set, and flings and
 * post-scrolls are left to the children.
 */
package com.lanlatix.weparty.commonui.widget.nestedscrolling

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.scroll.ScrollViewModel
import app.ui.viewmodel.ViewModelFactory
import kotlin.math.abs

class NestedScrollingLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), NestedScrollingParent3 {

    /**
     * Keeps the accepted nested-scroll axes between the accept and stop callbacks.
     */
    private val parentHelper = NestedScrollingParentHelper(this)

    private var viewModel: ScrollViewModel? = null

    private var parentRecyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var contentRecyclerView: RecyclerView? = null
    private var topView: View? = null

    /**
     * The top value of topView at which it counts as pinned.
     */
    private var topPadding = 0

    /**
     * When pinned, an upward scroll (dy > 0) goes wholly to the content list, and a downward one
     * is consumed only if the content can still scroll back.
     */
    private fun preScrollFromParent(top: Int, dy: Int, consumed: IntArray) {
        if (top == topPadding) {
            if (dy > 0) {
                contentRecyclerView?.scrollBy(0, dy)
                consumed[1] = dy
            } else {
                if (contentRecyclerView?.canScrollVertically(dy) == true) {
                    consumed[1] = dy
                    contentRecyclerView?.scrollBy(0, dy)
                }
            }
        } else {
            // Example: top 40 and dy 100 consume 60 and leave 40 for the outer list to scroll
            // itself; when top >= dy nothing is consumed.
            if (top < dy) {
                consumed[1] = dy - top
            }
        }
    }

    /**
     * Example while pinned: content offset 30 and dy -100 scroll the content by -30 and the outer
     * list by -70, and consume all of it; when the offset is at least |dy|, the content list
     * scrolls on its own.
     */
    private fun preScrollFromContent(top: Int, dy: Int, consumed: IntArray) {
        if (top == topPadding) {
            if (dy < 0) {
                val computeVerticalScrollOffset = contentRecyclerView?.computeVerticalScrollOffset() ?: 0
                if (computeVerticalScrollOffset < abs(dy)) {
                    contentRecyclerView?.scrollBy(0, -computeVerticalScrollOffset)
                    parentRecyclerView?.scrollBy(0, -(abs(dy) - computeVerticalScrollOffset))
                    consumed[1] = dy
                }
            }
        } else {
            if (dy < 0) {
                if (refreshLayout != null) {
                    // With the outer list already at its start, only autoRefresh is called and nothing
                    // is consumed.
                    if (parentRecyclerView?.canScrollVertically(dy) == false) {
                        refreshLayout?.autoRefresh()
                    } else {
                        consumed[1] = dy
                        parentRecyclerView?.scrollBy(0, dy)
                    }
                } else {
                    consumed[1] = dy
                    parentRecyclerView?.scrollBy(0, dy)
                }
            } else if (dy == 0 || dy in 1..<top) {
                consumed[1] = dy
                parentRecyclerView?.scrollBy(0, dy)
            } else {
                // Example: top 50 and dy 80 scroll the outer list by 50 and leave 30 unconsumed
                // for the content list.
                parentRecyclerView?.scrollBy(0, top)
                consumed[1] = top
            }
        }
    }

    /**
     * When pinned, this behaves like a content-list scroll; when not pinned, the outer list
     * scrolls.
     */
    private fun preScrollFromRefresh(top: Int, dy: Int, consumed: IntArray) {
        if (top == topPadding) {
            if (dy < 0) {
                val computeVerticalScrollOffset = contentRecyclerView?.computeVerticalScrollOffset() ?: 0
                if (computeVerticalScrollOffset < abs(dy)) {
                    contentRecyclerView?.scrollBy(0, -computeVerticalScrollOffset)
                    parentRecyclerView?.scrollBy(0, -(abs(dy) - computeVerticalScrollOffset))
                    consumed[1] = dy
                }
            }
        } else {
            // Upward moves and steps smaller than top are handed entirely to the outer list.
            if ((dy < 0 || top > dy)) {
                consumed[1] = dy
                parentRecyclerView?.scrollBy(0, dy)
            } else {
                parentRecyclerView?.scrollBy(0, top)
                consumed[1] = dy - top
            }
        }
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Returning false leaves flings to the child that started them.
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    // 按发起滚动的子 View 分配 dy
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Does nothing until topView has been delivered, and top is read once per call.
        topView?.run {
            val top = top
            // Matches by identity against the three registered views; scrolls from any other view
            // are ignored.
            when (target) {
                parentRecyclerView -> {
                    preScrollFromParent(top, dy, consumed)
                }

                contentRecyclerView -> {
                    preScrollFromContent(top, dy, consumed)
                }

                refreshLayout -> {
                    preScrollFromRefresh(top, dy, consumed)
                }
            }
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts only a purely vertical axis value, so a request with both axes set is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
    }

    fun setParentRecyclerView(parentNestedScrollRecyclerView: RecyclerView?, refreshLayout: SmartRefreshLayout? = null) {
        this.parentRecyclerView = parentNestedScrollRecyclerView
        this.refreshLayout = refreshLayout
    }

    /**
     * Gets a ScrollViewModel scoped to the activity or fragment and throws for any other owner.
     * For a fragment it observes with viewLifecycleOwner, which needs the fragment's view to
     * exist, so call this only after the view is created.
     */
    fun setTarget(target: LifecycleOwner) {
        viewModel = when (target) {
            is FragmentActivity -> {
                ViewModelProvider(target, ViewModelFactory()).get(ScrollViewModel::class.java)
            }

            is Fragment -> {
                ViewModelProvider(target, ViewModelFactory()).get(ScrollViewModel::class.java)
            }

            else -> throw IllegalArgumentException("target must be FragmentActivity or Fragment")
        }
 
        viewModel?.run {
            val owner = if (target is Fragment) target.viewLifecycleOwner else target
            childRecyclerViews.observe(owner) { recyclerView: RecyclerView? ->
                this@NestedScrollingLayout.contentRecyclerView = recyclerView
            }
            views.observe(owner) { view: View? ->
                this@NestedScrollingLayout.topView = view
            }
        }
    }

    /**
     * Must equal the top value that topView reaches when pinned, or no scroll will count as
     * pinned.
     */
    fun setTopPadding(padding: Int) {
        topPadding = padding
    }
}
