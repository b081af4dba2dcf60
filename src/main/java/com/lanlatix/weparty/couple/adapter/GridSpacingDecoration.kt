package com.lanlatix.weparty.couple.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.util.ScreenUtil

/** The gap around each cell of the couple page's grid. */
class GridSpacingDecoration(private val spacing: Int = ScreenUtil.dp2px(4f)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
