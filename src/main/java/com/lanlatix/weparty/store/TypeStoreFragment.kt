/*
 * Shows a tabbed store page whose tab count, titles and pages all depend on the routed `type`: the
 * Love type gets three tabs, the Normal type four, and any other value none. Router.inject in
 * onCreate fills type and tabIndex from the arguments, so both are set before initViews builds the
 * pager. The inner adapter hands count, titles and pages back to the fragment's own methods.
 * TabLayoutMediator takes titles from that adapter, and a selection listener restyles each tab's
 * custom view as it gains or loses selection.
 */
package com.lanlatix.weparty.store

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.BasePagerAdapter
import com.lanlatix.frame.commonui.widget.EmptyFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.store.id.IdStoreFragment
import com.lanlatix.weparty.store.databinding.FragmentTypeStoreBinding
import com.lanlatix.weparty.store.databinding.StoreTabBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import love.LoveService
import app.ui.extensions.disableOverScroll

class TypeStoreFragment : BaseFragment(R.layout.fragment_type_store) {

    private val binding by viewBinding(FragmentTypeStoreBinding::bind)
    private lateinit var storePageAdapter: StorePageAdapter
    /**
     * Page shown first when views are built, taken from the "extra_index" argument; it is not
     * range-checked here.
     */
    var tabIndex: Int = 0

    // 这里的 type 是从路由传过来的
    var type: Int = StoreType.Normal.type

    inner class StorePageAdapter : BasePagerAdapter(this@TypeStoreFragment) {

        override fun getPageTitle(position: Int): String? {
            return getTabName(position)
        }

        override fun createFragment(position: Int): Fragment {
            return getTabFragment(position)
        }

        override fun getItemCount(): Int {
            return storePageCount
        }
    }

    /**
     * Must stay in step with getTabFragment and getTabName, whose else branches catch positions
     * past this count; for example, Love gives 3, so positions 0 to 2 are car, frame and ring.
     */
    val storePageCount: Int
        get() {
            return if (type == StoreType.Love.type) {
                3
            } else if (type == StoreType.Normal.type) {
                4
            } else {
                0
            }
        }

    override fun onResume() {
        super.onResume()
        // The LoveService hook runs on every resume, but only for the Love store.
        if (type == StoreType.Love.type) {
            LoveService.Defaults.onLoveStoreResume()
        }
    }

    /**
     * Builds a new page on each call, and every StoreFragment gets this fragment's type; Love
     * swaps the theme tab for ring and has no ID tab.
     */
    private fun getTabFragment(position: Int): Fragment {
        return if (type == StoreType.Love.type) {
            when (position) {
                0 -> StoreFragment.newInstance(StoreGoodType.CAR, type)
                1 -> StoreFragment.newInstance(StoreGoodType.FRAME, type)
                2 -> {
                    StoreFragment.newInstance(StoreGoodType.RING, type)
                }
                else -> {
                    // Fallback for positions beyond storePageCount.
                    EmptyFragment()
                }
            }
        } else {
            when (position) {
                0 -> StoreFragment.newInstance(StoreGoodType.CAR, type)
                1 -> StoreFragment.newInstance(StoreGoodType.FRAME, type)
                2 -> StoreFragment.newInstance(StoreGoodType.THEME, type)
                3 -> IdStoreFragment()
                else -> EmptyFragment()
            }
        }

    }

    /**
     * Titles follow the same position order as getTabFragment; the ring title comes from the
     * app-wide resources, not this module's.
     */
    private fun getTabName(position: Int): String? {
        return if (type == StoreType.Love.type) {
            when (position) {
                0 -> {
                    ResourceUtil.getString(R.string.store_cars)
                }
                1 -> {
                    ResourceUtil.getString(R.string.store_frames)
                }
                2 -> {
                    ResourceUtil.getString(com.lanlatix.weparty.R.string.common_ring)
                }
                else -> {
                    ""
                }
            }
        } else {
            when (position) {
                0 -> ResourceUtil.getString(R.string.store_cars)
                1 -> ResourceUtil.getString(R.string.store_frames)
                2 -> ResourceUtil.getString(R.string.store_themes)
                3 -> ResourceUtil.getString(R.string.store_id)
                else -> ""
            }
        }
    }

    private fun initTabs() {
        // Tabs are built by attach() before the listener below is added, so the first styling
        // comes from position == 0; when switchTab later moves the selection, the listener
        // restyles both the old and the new tab.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.setCustomView(R.layout.layout_store_tab)
            updateTabView(tab, position == 0, storePageAdapter.getPageTitle(position))
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * Text is set only when given, so listener calls, which pass no text, keep the mediator's
     * title and change just the colour and background; nothing happens when the tab or its custom
     * view is null.
     */
    fun updateTabView(tab: TabLayout.Tab?, selected: Boolean, text: String? = null) {
        tab?.customView?.let {
            val tabBinding = StoreTabBinding.bind(it)
            if (text != null) {
                tabBinding.titleView.text = text
            }
            if (selected) {
                tabBinding.titleView.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_222222))
                tabBinding.titleView.setBackgroundResource(R.drawable.store_tab_selected_bg)
            } else {
                tabBinding.titleView.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_AAAAAA))
                // Resource 0 clears the selected background.
                tabBinding.titleView.setBackgroundResource(0)
            }
        }
    }

    private fun switchTab(index: Int) {
        binding.pager.setCurrentItem(index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills type and tabIndex from the arguments through the router's binder; initViews
        // depends on these values.
        Router.inject(this)
    }

    override fun initViews() {
        storePageAdapter = StorePageAdapter()
        binding.pager.adapter = storePageAdapter
        // Pager view state is not saved, so after recreation the start page comes from
        // switchTab(tabIndex) rather than a restored position.
        binding.pager.isSaveEnabled = false
        // The pager's first child is checked to be a RecyclerView before overscroll is disabled on
        // it.
        binding.pager.getChildAt(0).let {
            if (it is RecyclerView) {
                it.disableOverScroll()
            }
        }
        initTabs()
        // Runs after initTabs so that the selection listener is already attached and restyles the
        // tabs for this switch.
        switchTab(tabIndex)
    }

}
