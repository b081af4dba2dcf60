/*
 * Builds a row of dot indicators for a ViewPager2 inside an inflated TabLayout. In
 * attachViewPager, TabLayoutMediator creates one tab per page, and each tab gets a dot custom view
 * whose background starts from the pager's current page. A selection listener then swaps dot
 * backgrounds as tabs change. The two rounded backgrounds are built once per view and reused for
 * every dot, so attachViewPager must run after construction, when they exist.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.DotBinding
import app.ui.binding.DotTabBinding
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class DotTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the dot layout becomes this view's child as soon as
     * the instance is created.
     */
    var binding: DotTabBinding = DotTabBinding.inflate(LayoutInflater.from(getContext()), this, true)
    var tabLayout: TabLayout = binding.dotTabLayout
    private var viewPager: ViewPager2? = null

    fun attachViewPager(pager: ViewPager2?, selectedPosition: Int) {
        viewPager = pager
        pager?.let {
            // Auto-refresh is on, so tabs are rebuilt from the adapter when its data changes;
            // smooth scroll is off, so tapping a dot jumps straight to that page.
            TabLayoutMediator(tabLayout, it, true, false) { tab, position ->
                // The pager's current page, not selectedPosition, marks the dot when tabs are rebuilt.
                setupTab(this, it.currentItem, tab, position)
            }.attach()
        }
        // Added after attach, so dots built during attach take their first state from
        // the pager's current page in setupTab, not from these callbacks.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabBackground(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabBackground(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    fun updateTabBackground(tab: TabLayout.Tab?, selected: Boolean) {
        // Does nothing for a null tab or for a tab without a custom view; tabs set up in setupTab
        // carry the dot layout.
        tab?.customView?.let { customView ->
            if (selected)
                DotBinding.bind(customView).dot.background = dotSelectedBg
            else
                DotBinding.bind(customView).dot.background = dotUnSelectedBg
        }
    }

    /**
     * The corners are 6 dp converted to pixels; dotUnSelectedBg uses the same settings with the
     * unselected color.
     */
    val dotSelectedBg: Drawable = DrawableBuilder()
        .rectangle()
        .solid()
        .solidColor(ResourceHelper.getColorForResId(R.color.dot_tab_select_color))
        .cornerRadius(ScreenUtil.dpToPx(6f))
        .build()

    val dotUnSelectedBg: Drawable = DrawableBuilder()
        .rectangle()
        .solid()
        .solidColor(ResourceHelper.getColorForResId(R.color.dot_tab_unselect_color))
        .cornerRadius(ScreenUtil.dpToPx(6f))
        .build()

    companion object{
        private fun setupTab(dotTabLayout: DotTabLayout,selectedPosition: Int, tab: TabLayout.Tab, position: Int) {
            tab.setCustomView(R.layout.layout_dot_tab_item)
            // With the pager on page 2 and four tabs, only the tab at position 2 gets the selected
            // background.
            dotTabLayout.updateTabBackground(tab, selectedPosition == position)
        }
    }


}
