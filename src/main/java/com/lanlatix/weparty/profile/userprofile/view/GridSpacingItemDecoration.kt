/*
 * Item decoration for a grid that counts columns and rows from adapter position 1, so position 1
 * is the first column. Full-span items get no offsets. Other items split the horizontal gap so
 * that every column keeps the same width, rows after the first get top spacing, and items in the
 * last row get extra bottom space sized by the gift-wall bottom dimension.
 */
package com.lanlatix.weparty.profile.userprofile.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.R

class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
    // 水平间距
    private val horizontalSpacing: Int = ScreenUtil.dp2px(9f)

    // 垂直间距
    private val verticalSpacing: Int = ScreenUtil.dp2px(8f)

    // 底部区域高度
    private val bottomHeight: Int = ResourceUtil.getDimension(R.dimen.user_profile_gift_wall_bottom_height).toInt()

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val totalItemCount = state.itemCount
        val itemPosition = parent.getChildAdapterPosition(view)
        val spanSize = parent.getSpanSize2(itemPosition)
        val spanCount = parent.getSpanCount2()
        // Full-span items get no offsets, and so do layouts that are not grids, because both
        // helpers then return -1.
        if (spanCount == spanSize) {
            return
        }
        val lastIndex = totalItemCount - 1
        val index = (itemPosition - 1) % spanCount
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // With 4 spans and a spacing of 8 px, columns 0 to 3 get left/right offsets of 0/6, 2/4,
        // 4/2 and 6/0, so each item loses 6 px and neighbours sit 8 px apart.
        val left = (index * horizontalSpacing) / spanCount
        val right = horizontalSpacing - ((index + 1) * horizontalSpacing) / spanCount
        outRect.left = if (isRtl) right else left
        outRect.right = if (isRtl) left else right
        // 非第一行的顶部间距
        if ((itemPosition - 1)  >= spanCount) {
            outRect.top = verticalSpacing
        }
        // 最后一行，底部添加空白区域
        val lastRowItem = if (lastIndex % spanCount == 0) lastIndex / spanCount else lastIndex / spanCount + 1
        if ((itemPosition  - 1) / spanCount + 1 == lastRowItem) {
            outRect.bottom += bottomHeight
        }
    }

    private fun RecyclerView.getSpanSize2(position: Int): Int {
        return (this.layoutManager?.let { layoutManager ->
            when (layoutManager) {
                is GridLayoutManager -> layoutManager.spanSizeLookup.getSpanSize(position)
                is StaggeredGridLayoutManager -> 1
                else -> -1
            }
        }) ?: -1
    }

    private fun RecyclerView.getSpanCount2(): Int {
        return (this.layoutManager?.let { layoutManager ->
            when (layoutManager) {
                is GridLayoutManager -> layoutManager.spanCount
                is StaggeredGridLayoutManager -> layoutManager.spanCount
                else -> -1
            }
        }) ?: -1
    }
}
