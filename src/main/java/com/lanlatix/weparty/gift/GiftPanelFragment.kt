/*
 * Hosts a tabbed gift panel: a ViewPager2 backed by a TabPagerAdapter, with a TabLayout mirrored
 * onto it through TabLayoutMediator. The tabs are rebuilt from the page types published by an
 * activity-scoped view model. Every page change stores its position in currentPagePosition, and
 * the public getters use that position to find the shown page fragment and read its selection. The
 * last adapter position is treated specially: it gets an empty tab layout and is skipped by
 * styling, and the jump button moves to it and is fully opaque only while it is shown.
 */
package com.lanlatix.weparty.gift

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.gift.backpack.GiftBackpackFragment
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.gift.databinding.FragmentGiftPanelBinding
import com.lanlatix.weparty.gift.databinding.ItemGiftTabBinding
import com.lanlatix.weparty.gift.viewmodel.GiftPanelViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.pager.Tab
import app.ui.pager.TabPagerAdapter

class GiftPanelFragment : BaseFragment(R.layout.fragment_gift_panel) {

    companion object {
        fun newInstance(bundle: Bundle? = null) = GiftPanelFragment().apply {
            arguments = bundle
        }
    }

    private var currentPagePosition = 0

    private val binding by viewBinding(FragmentGiftPanelBinding::bind)

    /**
     * The owner is requireActivity(), so every fragment in the same activity that asks for this
     * view model with the activity as owner gets the same instance.
     */
    private val giftPanelViewModel by viewModels<GiftPanelViewModel>({ requireActivity() }) { GiftViewModelFactory() }

    private val adapter by lazy { TabPagerAdapter(this) }

    private val giftTypes = mutableListOf<GiftPageType>()

    private fun getGiftPageTab(type: GiftPageType): Tab {
        return when (type) {
            GiftPageType.VIP -> Tab(R.string.gift_vip_gift_title) {
                GiftPageFragment.newInstance(GiftPageType.VIP)
            }

            GiftPageType.EXCLUSIVE -> Tab(R.string.gift_exclusive_title) {
                GiftPageFragment.newInstance(GiftPageType.EXCLUSIVE)
            }

            GiftPageType.CUSTOMIZE -> Tab(R.string.gift_customize_gift_title) {
                GiftPageFragment.newInstance(GiftPageType.CUSTOMIZE)
            }

            GiftPageType.FLAG -> Tab(R.string.gift_country_title) {
                GiftPageFragment.newInstance(GiftPageType.FLAG)
            }

            // The backpack tab carries no title resource, and its page is a GiftBackpackFragment
            // rather than a GiftPageFragment.
            GiftPageType.BACKPACK -> Tab(0) {
                GiftBackpackFragment()
            }

            else -> Tab(R.string.gift_normal_gift_title) {
                // Any type not matched above falls back to the normal gift page, which is always
                // created with NORMAL rather than with the type that was passed in.
                GiftPageFragment.newInstance(GiftPageType.NORMAL)
            }
        }
    }

    private fun getGiftPageTabs(list: List<GiftPageType>): List<Tab> {
        return list.map { getGiftPageTab(it) }
    }

    // The last tab uses an empty layout, so it is never styled.
    private fun updateTabView(tab: TabLayout.Tab?, selected: Boolean, title: String? = null, isLast: Boolean = false) {
        if (isLast) {
            return
        }
        tab?.customView?.let {
            val itemBinding = ItemGiftTabBinding.bind(it)
            // A title is only written when one is given. The selection listener passes none, so
            // selection changes only recolor the text and keep the title set by the mediator.
            title?.let { itemBinding.titleText.text = it }
            if (selected) {
                itemBinding.titleText.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
            } else {
                itemBinding.titleText.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_80FFFFFF))
            }
        }
    }

    fun getSelectedBackpackInfo(): UserPackageInfo? {
        // Looks up the page at currentPagePosition as a GiftBackpackFragment and yields null when
        // findFragment returns nothing; getSelectedGift works the same way for GiftPageFragment.
        return adapter.findFragment(currentPagePosition, GiftBackpackFragment::class.java)?.selectBackpackInfo
    }

    fun getSelectedGift(): GiftInfo? {
        return adapter.findFragment(currentPagePosition, GiftPageFragment::class.java)?.selectGift
    }

    override fun initViews() {
        super.initViews()
        binding.viewPager.adapter = adapter
        // Runs once per tab. With 4 tabs, i = 3 gets the empty layout and no title. Tabs 0 to 2
        // get item_gift_tab with their string title, and the one equal to currentPagePosition is
        // drawn white.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, i ->
            if (i == adapter.itemCount - 1) {
                tab.setCustomView(R.layout.item_gift_tab_empty)
            } else {
                tab.setCustomView(R.layout.item_gift_tab)
            }
            updateTabView(tab, currentPagePosition == i, if (i == adapter.itemCount - 1) null else ResourceUtil.getString(adapter.getTab(i).titleResId), i == adapter.itemCount - 1)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // isLast is worked out from the tab position, so the empty view of the last tab is
                // never bound as an item_gift_tab view.
                updateTabView(tab, true, isLast = tab?.position == adapter.itemCount - 1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, false, isLast = tab?.position == adapter.itemCount - 1)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // This stored position feeds both selection getters and the selected styling the
                // mediator applies when it configures tabs.
                currentPagePosition = position
                if (position == adapter.itemCount - 1) {
                    binding.jumpButton.alpha = 1.0f
                } else {
                    binding.jumpButton.alpha = 0.5f
                }
            }
        })
        binding.jumpButton.setOnClickListener {
            // Passing false switches pages without a scroll animation; onPageSelected then raises
            // the button alpha to 1.
            binding.viewPager.setCurrentItem(adapter.itemCount - 1, false)
        }
    }

    override fun loadData() {
        super.loadData()
        // Each emission replaces giftTypes and the adapter's tab list as a whole. Tabs are rebuilt
        // only while the fragment's own lifecycle is at least started.
        giftPanelViewModel.getAvailableGiftTypes().observe(this) { list ->
            giftTypes.clear()
            giftTypes.addAll(list)
            adapter.setTabs(getGiftPageTabs(list))
        }
    }
}
