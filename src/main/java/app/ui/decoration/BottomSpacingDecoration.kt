/*
 * Adds vertical gaps below RecyclerView items, with a separate bottom gap for the last item and an
 * optional top gap above the first.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(
    private val spacing: Int,
    private val lastItemBottom: Int = spacing,
    private val firstItemTop: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter!!.itemCount
        if (pos == 0) {
            outRect.top = firstItemTop
        }
        // With a single item, position 0 gets both firstItemTop and lastItemBottom.
        if (pos == itemCount - 1) {
            outRect.bottom = lastItemBottom
        } else {
            outRect.bottom = spacing
        }
    }
}
