package com.lanlatix.frame.commonui.recycleview.adapter

/** Other names the screens give BaseFragmentStateAdapter (a fragment pager adapter that names its tabs). */
typealias BaseTabPagerAdapter = BaseFragmentStateAdapter
typealias BaseFragmentPagerAdapter = BaseFragmentStateAdapter
typealias FragmentPagerAdapter = BaseFragmentStateAdapter
typealias BasePagerAdapter = BaseFragmentStateAdapter
