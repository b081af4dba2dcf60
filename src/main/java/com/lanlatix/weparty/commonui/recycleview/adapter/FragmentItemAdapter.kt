/*
 * ViewPager2 page adapter base hosted by a Fragment; subclasses also supply a string tag per
 * position.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class FragmentItemAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    abstract fun getItemTag(position: Int): String
}
