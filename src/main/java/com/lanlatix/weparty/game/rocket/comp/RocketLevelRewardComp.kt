/*
 * Drives the rocket reward panel's tab bar and pager, with one page for each TopRewardTabIndex
 * value. On creation it builds a fragment pager adapter from the host fragment and links it to the
 * tab layout through a mediator that inflates a custom tab view. It then restyles the tabs
 * whenever the selection changes. Each page is a routed reward fragment that receives its tab
 * index through its arguments, and an empty fragment is used when routing yields nothing. Selected
 * tabs get bold text, a five-stop gradient and a visible indicator; other tabs get regular text, a
 * flat two-stop gradient and no indicator.
 */
package com.lanlatix.weparty.game.rocket.comp

import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.widget.EmptyFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.game.rocket.data.TopRewardTabIndex
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.LayoutRocketLevelRewardTabBinding
import com.lanlatix.weparty.game.databinding.DialogRocketPanelBinding as RocketLevelRewardBinding
import app.ui.extensions.disableOverScroll
import viewext.TextGradientUtil
import viewext.hide
import viewext.show

class RocketLevelRewardComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: RocketLevelRewardBinding,
) : ViewComponent(lifecycleOwner) {
    private var pagerAdapter: FragmentStateAdapter? = null
    /**
     * The pager adapter reads this for the page count and for each page's index, and the mediator
     * reads it for titles, so pages and tabs stay in the same order.
     */
    private var tabIndexes = TopRewardTabIndex.values()
    /**
     * This stays 0 in this code, so only the first tab starts out styled as selected.
     */
    private var selectedTab = 0

    override fun onCreate() {
        super.onCreate()
        setupViewPager()
        initExtras()
    }

    fun initExtras() {

    }

    private fun setupViewPager() {
        // Without a host fragment no adapter is built, and the pager and tabs stay empty.
        val fragment = getFragment() ?: return
        pagerAdapter = TabFragmentAdapter(fragment, this)
        binding.viewPager.adapter = pagerAdapter
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, and over-scroll is
        // turned off on that view.
        binding.viewPager.getChildAt(0)?.let { it as? RecyclerView }?.let { it.disableOverScroll() }
        // The two true flags make the mediator rebuild the tabs when the adapter's data changes
        // and smooth-scroll the pager when a tab is clicked.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true) { tab, position ->
            tab.setCustomView(com.lanlatix.weparty.game.R.layout.layout_rocket_level_reward_tab)
            // Sets the title and the starting style when the mediator creates each tab.
            tab.select(selectedTab == position, tabIndexes[position])
        }.attach()

        // Later selection changes only restyle the tabs; no tab index is passed, so the existing
        // title text stays.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.select(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.select(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Does nothing for a null tab or a tab without a custom view. The title is written only when a
     * tab index is given.
     */
    private fun TabLayout.Tab?.select(isSelected: Boolean, tabIndex: TopRewardTabIndex? = null) {
        val title = tabIndex?.getTitle()
        this?.let { tab ->
            tab.customView?.let { view ->
                LayoutRocketLevelRewardTabBinding.bind(view).apply {
                    title?.let {
                        tvTab.text = it
                    }
                    if (isSelected) {
                        tvTab.typeface = Typeface.DEFAULT_BOLD
                        // The five stop positions line up one to one with the five colors, from 0
                        // to 100.
                        TextGradientUtil.applyGradient(
                            tvTab,
                            315,
                            listOf(
                                ResourceUtil.getColor(R.color.color_FFF7CB8D),
                                ResourceUtil.getColor(R.color.color_FFFFF0DD),
                                ResourceUtil.getColor(R.color.color_FFF2B873),
                                ResourceUtil.getColor(R.color.color_FFFFF0DD),
                                ResourceUtil.getColor(R.color.color_FFF7CB8D)
                            ),
                            listOf(0f, 25f, 50f, 75f, 100f)
                        )
                        ivTabSelected.show()
                    } else {
                        tvTab.typeface = Typeface.DEFAULT
                        TextGradientUtil.applyGradient(
                            tvTab,
                            0,
                            listOf(
                                ResourceUtil.getColor(R.color.color_FFD09FFF),
                                ResourceUtil.getColor(R.color.color_FFD09FFF)
                            ),
                            listOf(0f, 100f)
                        )
                        ivTabSelected.hide()
                    }
                }
            }
        }
    }

    private fun TopRewardTabIndex.getTitle(): String? {
        return ResourceUtil.getString(
            when (index) {
                TopRewardTabIndex.Top1.index -> R.string.game_rocket_top1
                TopRewardTabIndex.Top2.index -> R.string.game_rocket_top2
                TopRewardTabIndex.Top3.index -> R.string.game_rocket_top3
                else -> R.string.game_rocket_online_user
            }
        )
    }

    private class TabFragmentAdapter(fragment: Fragment, private val comp: RocketLevelRewardComp) :
        FragmentStateAdapter(fragment) {
        /**
         * The page count follows tabIndexes, which matches the number of tabs the mediator
         * creates.
         */
        override fun getItemCount(): Int {
            return comp.tabIndexes.size
        }

        /**
         * Builds a new routed fragment for each page and passes the tab index as a serializable
         * argument under extra_reward_tab_index. If the route returns nothing, an EmptyFragment
         * fills the page.
         */
        override fun createFragment(position: Int): Fragment {
            val tabIndex = comp.tabIndexes[position]
            val fragment: Fragment = (Router.getFragment("/game/rocket_level_reward") as BaseFragment?)?.apply {
                arguments = Bundle().apply {
                    putSerializable("extra_reward_tab_index", tabIndex)
                }
            } ?: EmptyFragment()
            return fragment
        }
    }
}
