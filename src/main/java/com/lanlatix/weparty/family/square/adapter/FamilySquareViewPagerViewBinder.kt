/*
 * Binds a list item that holds a tab strip linked to a view pager of fragment pages. Each new
 * holder passes its root view to the nested scrolling receiver, sets a pager adapter that starts
 * with no tabs, and links the tabs to the pages. Binding an item only replaces the adapter's tab
 * list. Each tab gets a custom view styled by updateTab: first when the mediator creates the tab,
 * then on each selection change through the listener.
 */
package com.lanlatix.weparty.family.square.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanlatix.frame.aab.util.ResourceUtil as ResUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.commonui.widget.nestedscrolling.RVNestedScrollingLayout
import com.lanlatix.weparty.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import familybinding.ItemFamilyRankTabBinding
import familybinding.ItemFamilySquareViewPagerBinding
import familymodel.FamilyViewPagerItem
import app.ui.pager.TabPagerAdapter

class FamilySquareViewPagerViewBinder(
    private val fragment: Fragment,
    private val nestedScrollListener: RVNestedScrollingLayout.DivideViewReceiver
) : ItemViewBinder<FamilyViewPagerItem, FamilySquareViewPagerViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemFamilySquareViewPagerBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: FamilyViewPagerItem
    ) {
        holder.bindItem(item)
    }

    inner class ViewHolder(
        binding: ItemFamilySquareViewPagerBinding
    ) : BindingViewHolder<ItemFamilySquareViewPagerBinding>(binding) {

        /**
         * Created on first access, which happens in init when the pager adapter is assigned. It
         * holds no tabs until bindItem supplies them.
         */
        val adapter by lazy {
            TabPagerAdapter(fragment, emptyList())
        }

        init {
            // Passes the whole item root to the receiver's setDivideView once per holder, not per
            // bind.
            binding.root.also(nestedScrollListener::setDivideView)
            binding.viewPager.adapter = adapter
            // attach must come after the pager has its adapter. The lambda then runs for each page
            // position, inflating a fresh custom tab view and labelling it from the adapter's
            // title resource for that position.
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager
            ) { tab, position ->
                tab.customView = ItemFamilyRankTabBinding.inflate(LayoutInflater.from(binding.root.context), null, false).root
                // The pager's current page is styled as selected because it is the tab the pager is
                // on. The listener below then only restyles.
                updateTab(tab, position == binding.viewPager.currentItem, ResUtil.getString(adapter.getTab(position).titleResId))
            }.attach()
            // Selection changes pass no label, so the title set when the tab was created stays and
            // only the colour and icon change.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateTab(tab, select = true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    updateTab(tab, select = false)
                }

                // Reselecting leaves the tab already styled as selected, so nothing is done.
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

            })
        }

        /**
         * The pager, adapter and mediator are reused across binds; only the tab data is swapped.
         */
        fun bindItem(item: FamilyViewPagerItem) {
            adapter.setTabs(item.tabs)
        }

        /**
         * Rebinds the tab's existing custom view instead of inflating a new one, and returns at
         * once if the tab has none. A null label leaves the current text unchanged.
         */
        fun updateTab(tab: TabLayout.Tab, select: Boolean, label: String? = null) {
            val binding = tab.customView?.let { ItemFamilyRankTabBinding.bind(it) } ?: return
            label?.let { binding.tabNameTv.text = it }
            if (select) {
                binding.tabNameTv.setTextColor(ResUtil.getColor(R.color.color_FFFFEEBA))
                binding.tabIv.setImageResource(com.lanlatix.weparty.family.R.drawable.family_rank_tab_selected_ic)
            } else {
                binding.tabNameTv.setTextColor(ResUtil.getColor(R.color.color_FF784E23))
                binding.tabIv.setImageResource(com.lanlatix.weparty.family.R.drawable.family_rank_tab_normal_ic)
            }
        }
    }
}
