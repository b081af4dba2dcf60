/*
 * Shows one dot per ViewPager2 page, using a TabLayout whose tabs each carry a custom dot view.
 * Two backgrounds, one for the selected state and one for the unselected state, are built once in
 * init and shared by every tab. setupWithPager attaches a TabLayoutMediator plus a selection
 * listener, and both swap a tab's dot between those two backgrounds.
 */
package com.lanlatix.frame.commonui.widget

import databinding.DotTabItemBinding
import databinding.DotTabLayoutBinding
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.util.ScreenUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class DotTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultAttr: Int = 0
): ConstraintLayout(context, attributeSet, defaultAttr) {

    var binding: DotTabLayoutBinding
    /**
     * The two drawables differ only in their color resource. The same instance is set on every dot
     * in that state.
     */
    val dotSelectedBg: Drawable
    val dotUnSelectedBg: Drawable

    var tabLayout: TabLayout

    init {
        binding = DotTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        tabLayout = binding.dotTabLayout
        dotSelectedBg = DrawableBuilder()
            .OooOoO().OooOoOO()
            .Oooo000(ResourceUtil.getColor(R.color.dot_tab_select_color))
            .OooOooo(ScreenUtil.dpToPx(6f))
            .OooO0oO()
        dotUnSelectedBg = DrawableBuilder()
            .OooOoO().OooOoOO()
            .Oooo000(ResourceUtil.getColor(R.color.dot_tab_unselect_color))
            .OooOooo(ScreenUtil.dpToPx(6f))
            .OooO0oO()
    }

    /**
     * With a null pager no tabs are made, but the listener is still added. Each call adds one more
     * listener.
     */
    fun setupWithPager(pager: ViewPager2?, currentPage: Int) {
        if (null != pager) {
            // autoRefresh is true and smoothScroll is false. Tabs are rebuilt when the pager's
            // adapter changes, and tapping a dot moves the pager without a smooth scroll.
            TabLayoutMediator(tabLayout, pager, true, false) { tab, position ->
                tab.setCustomView(R.layout.layout_dot_tab_item)
                // The pager's current page sets the dot when tabs are built. Later changes come through the listener.
                updateTabDot(tab, pager.currentItem == position)
            }.attach()
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabDot(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabDot(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Tabs without a custom view are skipped. The dot is bound fresh from the tab's custom view on
     * each call.
     */
    private fun updateTabDot(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.let { view ->
            if (selected) {
                DotTabItemBinding.bind(view).dot.background = dotSelectedBg
            } else {
                DotTabItemBinding.bind(view).dot.background = dotUnSelectedBg
            }
        }
    }
}
