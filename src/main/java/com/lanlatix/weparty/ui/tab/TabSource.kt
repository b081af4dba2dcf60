package com.lanlatix.weparty.ui.tab

/**
 * The tabs a home shows, by position.
 */
interface TabSource {
    fun getCount(): Int

    fun getTab(position: Int): TabItem?

    fun getTabIndex(tab: TabItem): Int

    fun getTabs(): List<TabItem>

    fun initTabs(tabs: List<TabItem>)
}
