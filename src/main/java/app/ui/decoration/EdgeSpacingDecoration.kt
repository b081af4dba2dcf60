/*
 * Sets horizontal gaps between RecyclerView items: the first and last items get their own outer
 * gaps, given in dp and converted to pixels, and each inner side gets half of spacing, so two
 * neighbours add up to the full gap. When ScreenUtil.isSpecialRom() is true, every left and right
 * value is swapped.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.util.ScreenUtil

class EdgeSpacingDecoration(
    spacingDp: Float,
    private val firstEdgeSpacing: Float,
    private val lastEdgeSpacing: Float
) : RecyclerView.ItemDecoration() {
    /**
     * Converted once at construction, while the edge values are converted on every call.
     */
    private val spacing = ScreenUtil.dpToPx(spacingDp)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = parent.adapter!!.itemCount - 1
        if (ScreenUtil.isSpecialRom()) {
            // The 0 branch is checked before lastPosition, so a single item gets the first-item
            // edges.
            when (position) {
                0 -> {
                    outRect.right = ScreenUtil.dpToPx(firstEdgeSpacing)
                    // For example, spacing 10 px gives 5 px on each inner side; with integer
                    // division an odd 9 px gives 4 + 4 = 8 px between neighbours.
                    outRect.left = spacing / 2
                }

                lastPosition -> {
                    outRect.right = spacing / 2
                    outRect.left = ScreenUtil.dpToPx(lastEdgeSpacing)
                }

                else -> {
                    outRect.right = spacing / 2
                    outRect.left = spacing / 2
                }
            }
        } else {
            when (position) {
                0 -> {
                    outRect.left = ScreenUtil.dpToPx(firstEdgeSpacing)
                    outRect.right = spacing / 2
                }

                lastPosition -> {
                    outRect.left = spacing / 2
                    outRect.right = ScreenUtil.dpToPx(lastEdgeSpacing)
                }

                else -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                }
            }
        }
    }

}
