package ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The RecyclerView inside a home ViewPager2: no over-scroll glow at the ends of the pages. */
fun setupPagerRecyclerView(recyclerView: RecyclerView) {
    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
}
