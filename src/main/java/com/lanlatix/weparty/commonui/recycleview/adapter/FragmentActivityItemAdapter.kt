/*
 * ViewPager2 page adapter base hosted by a FragmentActivity; subclasses also supply a string tag
 * per position.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class FragmentActivityItemAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    abstract fun getItemTag(position: Int): String
}
