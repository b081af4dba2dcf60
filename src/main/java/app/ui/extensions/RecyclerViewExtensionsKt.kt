/*
 * Stops the list from showing any overscroll edge effect.
 */
package app.ui.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * 关闭RecyclerView的OverScroller模式
 */
fun RecyclerView.disableOverScroll() {
    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}
