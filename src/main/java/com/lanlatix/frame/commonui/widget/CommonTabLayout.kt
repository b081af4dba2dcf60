/*
 * Wraps a Material TabLayout in a ConstraintLayout and draws each tab from a custom item layout
 * whose title and indicator are styled by selection state. The constructor inflates the layout and
 * reads XML attributes for mode, tab type, text sizes and colors. These fields must be set before
 * setupWithPager or setupWithTitles, because TabLayoutMediator's configure lambda and the
 * selection listener both read them through updateTabStyle. Selecting a tab restyles the old and
 * new tabs through the listener. updateColors swaps in new colors and restyles the existing tabs.
 */
package com.lanlatix.frame.commonui.widget

import databinding.CommonTabItemBinding
import databinding.CommonTabItemMatchParentBinding
import app.ui.binding.CommonTabLayoutBinding
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.commonui.recycleview.adapter.TabTextAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.TabTitleProvider
import com.lanlatix.frame.util.ScreenUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CommonTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultAttr: Int = 0
): ConstraintLayout(context, attributeSet, defaultAttr) {

    /**
     * Limits setTabMode arguments to these three values, which map to the matching
     * tabLayout.tabMode values.
     */
    @IntDef(MODE_FIXED, MODE_SCROLLABLE, MODE_FIXED_BY_CONTENT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CommonTabLayoutMode

    companion object {
        const val MODE_FIXED = 0
        const val MODE_SCROLLABLE = 1
        const val MODE_FIXED_BY_CONTENT = 2

        /**
         * Values of the tab_type attribute. 0 picks layout_common_tab_item and a wrap-content root
         * width; any other value picks the match-parent item layout and width.
         */
        private const val TAB_TYPE_COMMON = 0
        private const val TAB_TYPE_MATCH_PARENT = 1
    }

    private val binding: CommonTabLayoutBinding
    /**
     * Public so callers can reach the TabLayout directly. It is assigned in init before
     * applyAttributes runs, because setTabMode writes to it.
     */
    var tabLayout: TabLayout
    /**
     * Read only by updateColors. setupWithTitles stores the pager but not a text source, so
     * adapter keeps whatever setupWithPager last set.
     */
    private var pager: ViewPager2? = null
    private var adapter: TabTextAdapter? = null
    private var indicatorColor: Int = 0
    private var normalTabColor: Int = 0
    private var selectedTabColor: Int = 0
    private var tabType = 0
    /**
     * Pixel sizes, later passed to setTextSize with COMPLEX_UNIT_PX. Both default to 16sp
     * converted by ScreenUtil.spToPx.
     */
    private var normalTextSize = 0f
    private var selectedTextSize = 0f

    init {
        // Inflation must come first, because applyAttributes reaches binding.rootView and
        // tabLayout.
        binding = CommonTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        tabLayout = binding.commonTabLayout
        normalTextSize = ScreenUtil.spToPx(16f).toFloat()
        selectedTextSize = ScreenUtil.spToPx(16f).toFloat()
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommonTabLayout)
        applyAttributes(typedArray)
        typedArray.recycle()
    }

    /**
     * Any tabType other than TAB_TYPE_COMMON widens the root to MATCH_PARENT; for example,
     * tab_type 2 behaves like TAB_TYPE_MATCH_PARENT. The params object is assigned back so the
     * view requests a new layout.
     */
    private fun setRootWidthWithTabType(tabType: Int) {
        val layoutParams = binding.rootView.layoutParams
        if (tabType == TAB_TYPE_COMMON) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.rootView.layoutParams = layoutParams
    }

    /**
     * The configure lambda picks the item layout by tabType and marks the tab at currentPage as
     * selected, using the adapter's text. Because the lambda captures currentPage, a mediator
     * rebuild styles that same position as selected. With a null pager no tabs are created here,
     * but the listener is still added. Each call adds one more selection listener.
     */
    fun setupWithPager(pager: ViewPager2?, adapter: TabTextAdapter?, currentPage: Int, showIndicator: Boolean = true) {
        this@CommonTabLayout.pager = pager
        this@CommonTabLayout.adapter = adapter
        if (null != pager) {
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                if (tabType == TAB_TYPE_COMMON) {
                    tab.setCustomView(R.layout.layout_common_tab_item)
                } else {
                    tab.setCustomView(R.layout.layout_common_tab_item_match_parent)
                }
                updateTabStyle(tab, currentPage == position, adapter?.getTabText(position), showIndicator)
            }.attach()
        }
        // Listener calls pass no text, so only size, color, weight and indicator visibility
        // change. The title and indicator drawable set when the tab was created stay as they were.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true, showIndicator = showIndicator)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false, showIndicator = showIndicator)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Same flow as setupWithPager, but titles come from the TabTitleProvider, which is not stored.
     * The indicator always shows on the selected tab.
     */
    fun setupWithTitles(pager: ViewPager2?, tabTitleProvider: TabTitleProvider?, currentPage: Int) {
        this@CommonTabLayout.pager = pager
        if (null != pager) {
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                if (tabType == TAB_TYPE_COMMON) {
                    tab.setCustomView(R.layout.layout_common_tab_item)
                } else {
                    tab.setCustomView(R.layout.layout_common_tab_item_match_parent)
                }
                updateTabStyle(tab, currentPage == position, tabTitleProvider?.getTitle(position))
            }.attach()
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun applyAttributes(typedArray: TypedArray) {
        // 显示模式
        val mode = typedArray.getInt(R.styleable.CommonTabLayout_tab_mode, 0)
        // The default 0 is MODE_FIXED. A value outside 0..2 matches no branch in setTabMode and
        // leaves the TabLayout's own mode.
        setTabMode(mode)
        // 尺寸类型
        tabType = typedArray.getInt(R.styleable.CommonTabLayout_tab_type, TAB_TYPE_COMMON)
        // 文字大小属性
        normalTextSize = typedArray.getDimension(R.styleable.CommonTabLayout_normal_text_size, ScreenUtil.spToPx(16f).toFloat())
        selectedTextSize = typedArray.getDimension(R.styleable.CommonTabLayout_selected_text_size, ScreenUtil.spToPx(16f).toFloat())
        // 颜色属性
        indicatorColor = typedArray.getColor(R.styleable.CommonTabLayout_indicator_color, ResourceUtil.getColor(R.color.color_app_main))
        // 正常tab的颜色
        normalTabColor = typedArray.getColor(R.styleable.CommonTabLayout_normal_tab_color, ResourceUtil.getColor(R.color.color_tab_normal_match_parent))
        // 选中tab的颜色
        selectedTabColor = typedArray.getColor(R.styleable.CommonTabLayout_selected_tab_color, ResourceUtil.getColor(R.color.color_tab_selected))

        // Runs last so it uses the tabType just read.
        setRootWidthWithTabType(tabType)
    }

    /**
     * Stores the new colors and restyles each tab, marking as selected the one equal to the
     * pager's current item; with no pager, no tab counts as selected. Text comes from the adapter
     * given to setupWithPager. The indicator gets a drawable in the new indicatorColor only when
     * that text is non-null.
     */
    fun updateColors(normalTabColor: Int, selectedTabColor: Int, indicatorColor: Int) {
        this.normalTabColor = normalTabColor
        this.selectedTabColor = selectedTabColor
        this.indicatorColor = indicatorColor
        val tabCount = tabLayout.tabCount
        for (position in 0..tabCount) {
            val tab = tabLayout.getTabAt(position)
            tab?.let {
                updateTabStyle(it, pager?.currentItem == position, adapter?.getTabText(position))
            }
        }
    }

    /**
     * Each call builds a new indicator drawable in the current indicatorColor with a 2dp corner
     * radius, then binds the tab's custom view using the binding class that matches tabType. Title
     * text and indicator background change only when tabText is non-null. For example, with
     * selected_text_size 18sp and normal_text_size 14sp, selecting a tab switches its title from
     * 14sp to 18sp in pixels and makes it bold. A tab without a custom view is left unchanged.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean, tabText: String? = null, showIndicator: Boolean = true) {
        val indicator = DrawableBuilder()
            .solid()
            .solidColor(indicatorColor)
            .cornerRadius(ScreenUtil.dpToPx(2f))
            .build()
        if (tabType == TAB_TYPE_COMMON) {
            tab?.customView?.let { view ->
                val tabItemBinding = CommonTabItemBinding.bind(view)
                tabText?.let {
                    tabItemBinding.title.text = it
                    tabItemBinding.indicator.background = indicator
                }
                if (selected) {
                    tabItemBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                    tabItemBinding.title.setTextColor(selectedTabColor)
                    tabItemBinding.title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    // Here showIndicator false leaves the indicator at its previous visibility,
                    // while unselecting still hides it.
                    if (showIndicator) tabItemBinding.indicator.visibility = View.VISIBLE
                } else {
                    tabItemBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
                    tabItemBinding.title.setTextColor(normalTabColor)
                    tabItemBinding.title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tabItemBinding.indicator.visibility = View.GONE
                }
            }
        } else {
            tab?.customView?.let { view ->
                val tabItemBinding = CommonTabItemMatchParentBinding.bind(view)
                tabText?.let {
                    tabItemBinding.title.text = it
                    tabItemBinding.indicator.background = indicator
                }
                if (selected) {
                    tabItemBinding.title.setTextColor(selectedTabColor)
                    tabItemBinding.title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    // The match-parent layout ignores showIndicator and always shows the indicator
                    // on the selected tab.
                    tabItemBinding.indicator.visibility = View.VISIBLE
                    tabItemBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                } else {
                    tabItemBinding.title.setTextColor(normalTabColor)
                    tabItemBinding.title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tabItemBinding.indicator.visibility = View.GONE
                    tabItemBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
                }
            }
        }
    }

    /**
     * A value outside the three constants changes nothing, so the TabLayout keeps its current
     * mode.
     */
    fun setTabMode(@CommonTabLayoutMode mode: Int) {
        when(mode) {
            MODE_FIXED -> {
                this@CommonTabLayout.tabLayout.tabMode = TabLayout.MODE_FIXED
            }
            MODE_SCROLLABLE -> {
                this@CommonTabLayout.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
            MODE_FIXED_BY_CONTENT -> {
                this@CommonTabLayout.tabLayout.tabMode = MODE_FIXED_BY_CONTENT
            }
        }
    }
}
