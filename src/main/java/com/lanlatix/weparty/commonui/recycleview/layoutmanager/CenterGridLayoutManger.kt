/*
 * Lays out every item of a RecyclerView at once as a grid that does not scroll. onLayoutChildren
 * scraps the attached views, layoutGrid binds, measures and places each position, and
 * removeScrapViews recycles any scrap that was not reused. The first row holds the leftover items
 * that don't fill a whole row and centres them. Each later row holds spanCount items, and every
 * row takes the height of the last item measured in the first row.
 */
package com.lanlatix.weparty.commonui.recycleview.layoutmanager

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

// 居中的简易GridView 布局管理器
class CenterGridLayoutManger(val spanCount: Int) : RecyclerView.LayoutManager() {
    private val mOrientationHelper: OrientationHelper =
        OrientationHelper.createOrientationHelper(this, RecyclerView.HORIZONTAL)

    /**
     * With auto-measure on, the RecyclerView runs this layout while measuring, so a wrap_content
     * grid sizes itself from its children.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun canScrollVertically() = false
    override fun canScrollHorizontally() = false

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
        } else {
            detachAndScrapAttachedViews(recycler)
            layoutGrid(recycler, state.itemCount)
            removeScrapViews(recycler)
        }
    }

    // 首行放余下的不满一行的条目并居中，其后每行放满 spanCount 个
    private fun layoutGrid(recycler: RecyclerView.Recycler, itemCount: Int) {
        val gridWidth = width
        var columns = spanCount
        // Example: width 300, spanCount 3 and 7 items give columnWidth 100 and remain 1. Position
        // 0 then sits alone at left (300 - 100) / 2 = 100, and positions 1 to 6 fill two full rows
        // below it.
        val columnWidth = gridWidth / columns
        val remain = itemCount % columns
        if (remain != 0) columns = remain
        var left = (gridWidth - columns * columnWidth) / 2
        var itemHeight = 0
        for (i in 0 until columns) {
            val position = i
            itemHeight = layoutItem(recycler, position, columnWidth, left, 0)
            left += columnWidth
        }
        left = 0
        var top = itemHeight
        var begin = columns
        while (begin < itemCount) {
            for (i in 0 until spanCount) {
                val position = begin + i
                layoutItem(recycler, position, columnWidth, left, top)
                left += columnWidth
            }
            begin += spanCount
            top += itemHeight
            left = 0
        }
    }

    private fun layoutItem(
        recycler: RecyclerView.Recycler,
        position: Int,
        width: Int,
        offsetX: Int,
        offsetY: Int
    ): Int {
        val view = recycler.getViewForPosition(position)
        addView(view)
        // A child size of zero or more makes this an exact spec, so each item is forced to one
        // column's width. The unspecified height spec lets the item choose its own height.
        val childWidthSpec = getChildMeasureSpec(
            mOrientationHelper.OooOOO(),
            widthMode,
            0,
            width,
            false
        )
        val childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(childWidthSpec, childHeightSpec)
        val height = view.measuredHeight
        layoutDecorated(view, offsetX, offsetY, offsetX + width, offsetY + height)
        return height
    }

    private fun removeScrapViews(recycler: RecyclerView.Recycler) {
        // Iterates over a copy because recycling a scrapped view takes it out of the scrap list.
        val l = recycler.scrapList.toList()
        val itemCount = l.size
        for (i in 0 until itemCount) {
            val vh = l[i]
            removeView(vh.itemView)
            recycler.recycleView(vh.itemView)
        }
    }
}
