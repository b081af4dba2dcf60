package com.lanlatix.frame.commonui.recycleview.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A ViewPager2 adapter of fragment pages that also names each page for its tab. */
abstract class BaseFragmentStateAdapter : FragmentStateAdapter, TabTitleProvider {
    constructor(fragment: Fragment) : super(fragment)
    constructor(activity: FragmentActivity) : super(activity)

    abstract fun getPageTitle(position: Int): String?

    override fun getTitle(position: Int): String? = getPageTitle(position)
}
