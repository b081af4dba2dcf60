/*
 * Binds a FamilyViewPagerItem to a tab bar linked with a pager. In init, each holder registers its
 * root with the nested-scrolling receiver, installs an initially empty TabPagerAdapter and links
 * tabs to pages with a TabLayoutMediator. bind later replaces the tab list, and configureTab sets
 * each title from that list.
 */
package com.lanlatix.weparty.family.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemViewBinder
import com.lanlatix.weparty.commonui.widget.nestedscrolling.RVNestedScrollingLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import familymodel.FamilyViewPagerItem

import familybinding.FamilyViewPagerBinding

import app.ui.pager.TabPagerAdapter

class FamilyViewPagerViewBinder(
    private val fragment: Fragment,
    private val scrollListener: RVNestedScrollingLayout.DivideViewReceiver
) : BaseItemViewBinder<FamilyViewPagerItem, FamilyViewPagerViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = FamilyViewPagerBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FamilyViewPagerItem) {
        holder.bind(item)
    }

    inner class ViewHolder(binding: FamilyViewPagerBinding) : BindingViewHolder<FamilyViewPagerBinding>(binding) {

        private val pagerAdapter by lazy {
            TabPagerAdapter(fragment, emptyList())
        }

        init {
            scrollListener.setDivideView(binding.root)
            binding.viewPager.adapter = pagerAdapter
            // attach() must come after the adapter is set, because TabLayoutMediator throws if the
            // ViewPager2 has no adapter when attached.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                configureTab(tab, position)
            }.attach()
        }

        fun bind(item: FamilyViewPagerItem) {
            pagerAdapter.setTabs(item.tabs)
        }

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            // Looks up the tab at this position in pagerAdapter, so the adapter's list must
            // already hold that position when the mediator builds tabs.
            tab.text = ResourceUtil.getString(pagerAdapter.getTab(position).titleResId)
        }

    }
}
