/*
 * Computes offsets for each grid cell from its column, taken as position % spanCount, splitting
 * spacing across columns so every cell loses the same total width. Left and right are mirrored in
 * right-to-left layouts, and extra space can be added below the last row and above the first.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 的网格间隔装饰器
 *
 * @property spanCount 列数
 * @property spacing 间隔 px
 * @property verticalSpacing 上下距离
 * @property includeEdge 是否包含边缘
 * @property lastRowBottomOffset 最后一行底部额外距离
 * @property firstRowTopOffset 首行顶部额外距离
 */
class GridSpacingDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val verticalSpacing: Int,
        private val includeEdge: Boolean,
        private val lastRowBottomOffset: Int = -1,
        private val firstRowTopOffset: Int = -1
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = state.getItemCount()
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        val isRtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30, so each cell gives up 40 and each gap between neighbours is 10 + 20
            // = 30.
            val left = spacing - column * spacing / spanCount
            val right = (column + 1) * spacing / spanCount

            outRect.left = if (isRtl) right else left
            outRect.right = if (isRtl) left else right

            if (position < spanCount) {
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0, so the outer edges are flush and
            // each inner gap is 20 + 10 = 30.
            val left = column * spacing / spanCount
            val right = spacing - (column + 1) * spacing / spanCount

            outRect.left = if (isRtl) right else left
            outRect.right = if (isRtl) left else right

            // Only rows after the first get a top gap, so there is no gap above the first row or
            // below the last.
            if (position >= spanCount) {
                outRect.top = verticalSpacing
            }
        }

        // A value of -1 disables this extra offset.
        if (lastRowBottomOffset != -1) {
            // 最后一行数量: 1<= n <=spanCount， 创建一个索引从后面数
            val lastRowCount = itemCount % spanCount
            val lastColumnNo = if (lastRowCount == 0) spanCount else lastRowCount

            // For example, itemCount 7 with spanCount 3 gives lastRowCount 1, so only position 6
            // qualifies, since 7 - 1 - 6 = 0 < 1; with itemCount 6, positions 3 to 5 qualify.
            if (itemCount - 1 - position < lastColumnNo) outRect.bottom += lastRowBottomOffset
        }

        if (firstRowTopOffset != -1) {
            if (position < spanCount) outRect.top += firstRowTopOffset
        }
    }
}
