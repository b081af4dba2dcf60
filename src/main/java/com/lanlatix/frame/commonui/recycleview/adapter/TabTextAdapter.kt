package com.lanlatix.frame.commonui.recycleview.adapter

/** Gives CommonTabLayout.setupWithPager the text of each tab; kept for updateColors' restyling. */
interface TabTextAdapter {
    fun getTabText(position: Int): String?
}
