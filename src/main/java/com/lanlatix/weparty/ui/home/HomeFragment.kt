/*
 * Hosts the home screen's tab bar and pager, answering every TabSource query by delegating to a
 * private TabManager that holds the current tab list. The no-argument initTabs binds the tab
 * background skin and chooses which tab list to store, and the list overload writes it into the
 * manager. onConfigureTab then dresses each known tab's item view with an icon skin and, for some
 * tabs, a dot badge. All skin and dot observers are tied to viewLifecycleOwner, so they follow the
 * fragment's view rather than the fragment itself.
 */
package com.lanlatix.weparty.ui.home

import android.view.ViewGroup
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.constant.ProductFlavor
import com.lanlatix.weparty.dot.meDot
import com.lanlatix.weparty.message.dot.messageDot
import com.lanlatix.weparty.module.moment.dot.momentDot
import com.lanlatix.weparty.ui.tab.TabItem
import com.lanlatix.weparty.ui.tab.TabManager
import com.lanlatix.weparty.ui.tab.TabSource
import com.lanlatix.weparty.ui.tab.allTabs
import com.lanlatix.weparty.ui.tab.compactTabs
import com.lanlatix.weparty.ui.tab.meTab
import com.lanlatix.weparty.ui.tab.messageTab
import com.lanlatix.weparty.ui.tab.momentTab
import com.lanlatix.weparty.ui.tab.partyTab
import com.lanlatix.weparty.ui.tab.roomListTab
import com.lanlatix.weparty.widget.skin.homeTabBgSkin
import com.lanlatix.weparty.widget.skin.meTabSkin
import com.lanlatix.weparty.widget.skin.messageTabSkin
import com.lanlatix.weparty.widget.skin.momentTabSkin
import com.lanlatix.weparty.widget.skin.roomTabSkin
import com.lanlatix.weparty.widget.skin.squareTabSkin
import app.ui.binding.ContentTabBinding
import app.ui.binding.TabItemBinding

class HomeFragment : BaseHomeFragment(R.layout.fragment_home), TabSource {

    /**
     * Source of truth for the tabs: count, lookup, index and list queries all reflect whatever
     * list initTabs last stored here.
     */
    private val tabManager = TabManager()

    private val binding by viewBinding(ContentTabBinding::bind)

    override fun getCount() = tabManager.getCount()

    override fun getRoot(): ViewGroup = binding.root

    override fun getTab(position: Int) = tabManager.getTab(position)

    override fun getTabIndex(tab: TabItem) = tabManager.indexOf(tab)

    override fun getTabs() = tabManager.getTabs()

    override fun getTlTab() = binding.tlTab

    override fun getVpContent() = binding.vpContent

    /**
     * Replaces the whole tab list in the manager instead of merging into it.
     */
    override fun initTabs(tabs: List<TabItem>) {
        tabManager.setTabs(tabs)
    }

    /**
     * The base setup runs first, then the tab's own icon becomes the default drawable before any
     * skin observer is attached.
     */
    override fun onConfigureTab(tab: TabItem, binding: TabItemBinding) {
        super.onConfigureTab(tab, binding)
        binding.ivTabIcon.setDefaultDrawable(tab.icon)
        // Tabs are matched by equality against the shared tab values; any tab not listed here
        // keeps only its default icon.
        when (tab) {
            // Room list and party tabs get a skin but no dot badge.
            roomListTab -> {
                binding.ivTabIcon.observeSkin(viewLifecycleOwner, roomTabSkin)
            }

            partyTab -> {
                binding.ivTabIcon.observeSkin(viewLifecycleOwner, squareTabSkin)
            }

            momentTab -> {
                binding.ivTabIcon.observeSkin(viewLifecycleOwner, momentTabSkin)
                binding.tabDotView.observeDot(viewLifecycleOwner, momentDot)
            }
            messageTab -> {
                binding.ivTabIcon.observeSkin(viewLifecycleOwner, messageTabSkin)
                binding.tabDotView.observeDot(viewLifecycleOwner, messageDot)
            }

            meTab -> {
                binding.ivTabIcon.observeSkin(viewLifecycleOwner, meTabSkin)
                binding.tabDotView.observeDot(viewLifecycleOwner, meDot)
            }

            else -> {}
        }
    }

    /**
     * Example: for an international flavor compactTabs is stored, otherwise allTabs.
     */
    override fun initTabs() {
        binding.ivTabBg.observeSkin(viewLifecycleOwner, homeTabBgSkin)
        initTabs(if (ProductFlavor.isInternational()) compactTabs else allTabs)
    }

    companion object {
        const val TAG = "HomeFragment"
        /**
         * Creates an instance with no arguments.
         */
        fun newInstance() = HomeFragment()
    }
}
