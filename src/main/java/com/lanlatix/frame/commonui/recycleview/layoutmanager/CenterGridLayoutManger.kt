/*
 * Lays out every item, with no scrolling, as a grid of equal-width columns whose first row holds
 * the leftover items and is centred. onLayoutChildren scraps the attached views, layoutGrid places
 * each item through layoutItem, and removeScrapViews then recycles any scrap that was not reused.
 * Column width is the layout width divided by spanCount, and rows step down by the height of the
 * last item in the first row.
 */
package com.lanlatix.frame.commonui.recycleview.layoutmanager

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

@Suppress("FunctionName", "DEPRECATION")
class CenterGridLayoutManger(private val spanCount: Int) : RecyclerView.LayoutManager() {

    private val orientationHelper: OrientationHelper =
        OrientationHelper.createOrientationHelper(this, OrientationHelper.HORIZONTAL)


    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)

        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }

        detachAndScrapAttachedViews(recycler)
        layoutGrid(recycler, state.itemCount)
        removeScrapViews(recycler)
    }

    fun layoutGrid(recycler: RecyclerView.Recycler, itemCount: Int) {
        val width = width
        val itemWidth = width / spanCount
        var offsetY = 0
        // Example: 7 items with spanCount 3 give a first row of 1 and two full rows; 6 items give
        // a full first row of 3, because a zero remainder becomes spanCount.
        val firstShowCount = if (itemCount % spanCount != 0) {
            itemCount % spanCount
        } else {
            spanCount
        }
        // With width 300 and spanCount 3, itemWidth is 100, and a single first-row item starts at
        // (300 - 100) / 2 = 100.
        var currentLeft = (width - itemWidth * firstShowCount) / 2
        var index = 0

        // 第一行
        for (i in 0 until firstShowCount) {
            offsetY = layoutItem(recycler, index++, itemWidth, currentLeft, 0)
            currentLeft += itemWidth
        }

        // 其余的行
        var currentTop = offsetY
        while (index < itemCount) {
            currentLeft = 0
            for (j in 0 until spanCount) {
                layoutItem(recycler, index++, itemWidth, currentLeft, currentTop)
                currentLeft += itemWidth
            }
            // Every later row advances by the first row's returned height, whatever its own
            // children measure.
            currentTop += offsetY
        }
    }

    fun layoutItem(
        recycler: RecyclerView.Recycler,
        index: Int,
        width: Int,
        offsetX: Int,
        offsetY: Int,
    ): Int {
        // 获取对应位置的View
        val child = recycler.getViewForPosition(index)
        addView(child)
        // 测量View，宽度固定，高度不限制
        child.measure(
            RecyclerView.LayoutManager.getChildMeasureSpec(orientationHelper.totalSpace, widthMode, 0, width, false),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layoutDecorated(child, offsetX, offsetY, offsetX + width, offsetY + child.measuredHeight)

        return child.measuredHeight
    }

    fun removeScrapViews(recycler: RecyclerView.Recycler) {
        // Copies the scrap list first, because recycling each view changes the recycler's own list
        // during the loop.
        val scrapList = recycler.scrapList.toList()
        val scrapListSize = scrapList.size
        for (i in 0 until scrapListSize) {
            val viewHolder = scrapList[i]
            removeView(viewHolder.itemView)
            recycler.recycleView(viewHolder.itemView)
        }
    }

    override fun canScrollVertically() = false

    override fun canScrollHorizontally() = false

    override fun isAutoMeasureEnabled(): Boolean = true
}
