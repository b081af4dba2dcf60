package com.lanlatix.frame.commonui.recycleview.adapter

/**
 * Gives the title of each tab of a pager (CommonTabLayout.setupWithTitles reads it).
 */
interface TabTitleProvider {
    fun getTitle(position: Int): String?
}
