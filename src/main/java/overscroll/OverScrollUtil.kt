package overscroll

import android.view.View

/**
 * Turns a scrolling view's overscroll effect off (e.g. the RecyclerView inside a ViewPager2).
 */
object OverScrollUtil {
    fun disable(view: View) {
        view.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
