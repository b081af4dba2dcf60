/*
 * Shows a family's contribution area as two swipeable pages, list and task, joined to a tab strip
 * with custom tab views. initViews sets the pager adapter, lets TabLayoutMediator build each tab's
 * view and title, then listens for selection to restyle tabs through updateTabView. familyId has
 * to be set before initViews, because the adapter reads it once when first accessed.
 */
package com.lanlatix.weparty.family.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FamilyContributionTabBinding
import databinding.FragmentFamilyContributionBinding
import app.ui.pager.Tab
import app.ui.pager.TabPagerAdapter

class FamilyContributionFragment : BaseFragment(R.layout.fragment_family_contribution) {
    private val binding by FragmentViewBindings(FragmentFamilyContributionBinding::bind)

    var familyId: Long = 0

    /**
     * Built on first use in initViews and kept for this fragment's life, so later changes to
     * familyId do not reach the list page.
     */
    private val adapter by lazy {
        TabPagerAdapter(this, getTabs(familyId))
    }

    override fun initViews() {
        super.initViews()
        binding.viewPager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val tabBinding = FamilyContributionTabBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
            tab.customView = tabBinding.root
            // Only position 0 starts styled as selected, because the listener below is added after
            // attach() and so misses the selection made while the tabs are first created.
            updateTabView(tab, position == 0, ResourceUtil.getString(adapter.getTab(position).titleResId))
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Restyles without a title, so the text set at creation stays.
                updateTabView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    private fun updateTabView(tab: TabLayout.Tab, selected: Boolean, title: String? = null) {
        // Tabs without a custom view are skipped; a null title leaves the current text as it is.
        val tabBinding = FamilyContributionTabBinding.bind(tab.customView ?: return)
        title?.let {
            tabBinding.titleText.text = it
        }
        if (selected) {
            tabBinding.titleText.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF784E23))
            tabBinding.titleText.setBackgroundResource(R.drawable.family_contribution_tab_selected_bg)
        } else {
            tabBinding.titleText.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_80784E23))
            tabBinding.titleText.setBackgroundResource(com.lanlatix.weparty.R.color.transparent)
        }
    }

    companion object {
        /**
         * The order sets pager positions: 0 is the contribution list for familyId, 1 is the task
         * page, which takes no id; each Tab holds its title resource and a lambda building the
         * page.
         */
        fun getTabs(familyId: Long): List<Tab> {
            val list = mutableListOf<Tab>()
            list.add(Tab(com.lanlatix.weparty.R.string.common_list) {
                FamilyContributionListFragment.newInstance(familyId)
            })
            list.add(Tab(com.lanlatix.weparty.R.string.common_task) {
                FamilyContributionTaskFragment.newInstance()
            })
            return list
        }

        /**
         * Stores familyId as a Long under "family_id", the key FamilyContributionFragment_IBinder
         * reads back.
         */
        fun newInstance(familyId: Long): FamilyContributionFragment {
            return FamilyContributionFragment().apply {
                arguments = Bundle().apply {
                    putLong("family_id", familyId)
                }
            }
        }
    }

}
