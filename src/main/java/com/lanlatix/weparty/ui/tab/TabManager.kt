/*
 * Holds a copied snapshot of the home tabs; a position outside the list gives null.
 */
package com.lanlatix.weparty.ui.tab

/**
 * Holds the home's current tab list.
 */
class TabManager {
    private var tabs: List<TabItem> = emptyList()

    fun setTabs(tabs: List<TabItem>) {
        // A copy, so the caller's later edits don't change it.
        this.tabs = tabs.toList()
    }

    fun getCount(): Int = tabs.size

    fun getTab(position: Int): TabItem? = tabs.getOrNull(position)

    fun indexOf(tab: TabItem): Int = tabs.indexOf(tab)

    fun getTabs(): List<TabItem> = tabs
}
