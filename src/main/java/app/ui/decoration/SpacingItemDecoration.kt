package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid whose rows may hold items of several span sizes (a row that takes all spans, as a header, gets
 * none): spacing between the columns, verticalSpacing under each item, startEdge/endEdge before the first and after
 * the last column, lastRowBottomOffset under the last item and firstRowTopOffset over the first (-1: none).
 */
class SpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val verticalSpacing: Int,
    private val lastRowBottomOffset: Int,
    private val firstRowTopOffset: Int,
    private val startEdge: Int,
    private val endEdge: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (lp.spanSize >= spanCount) return
        val position = parent.getChildAdapterPosition(view)
        val start = if (lp.spanIndex == 0) startEdge else spacing / 2
        val end = if (lp.spanIndex + lp.spanSize >= spanCount) endEdge else spacing / 2
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        outRect.left = if (isRtl) end else start
        outRect.right = if (isRtl) start else end
        outRect.bottom = verticalSpacing
        if (lastRowBottomOffset != -1 && position == state.itemCount - 1) outRect.bottom += lastRowBottomOffset
        if (firstRowTopOffset != -1 && position == 0) outRect.top = firstRowTopOffset
    }
}
