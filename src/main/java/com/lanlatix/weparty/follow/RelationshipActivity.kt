/*
 * Shows two pages in a ViewPager, fans at index 0 and the following list at any other index, with
 * a tab strip titled by the adapter. currentTab picks the page that opens first. It must already
 * hold the routed value, which Router.inject fills from the intent, before initView passes it to
 * the tabs and the pager.
 */
package com.lanlatix.weparty.follow

import overscroll.OverScrollUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.frame.router.Router
import databinding.ActivityRelationshipBinding
import statusbar.StatusBarUtil
import kotlin.LazyThreadSafetyMode

class RelationshipActivity : BaseActivity() {

    /**
     * Index 0 means fans, and every other value means following, because both adapter switches
     * fall to else.
     */
    var currentTab: Int = 0

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRelationshipBinding.inflate(layoutInflater)
    }

    inner class RelationshipPagerAdapter : BaseFragmentStateAdapter(this@RelationshipActivity) {
        override fun getItemCount(): Int = 2

        override fun getPageTitle(position: Int): String {
            return when (position) {
                0 -> ResourceUtil.getString(R.string.follow_str_fans)
                else -> ResourceUtil.getString(R.string.follow_str_following)
            }
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> FansListFragment()
                else -> FollowListFragment()
            }
        }
    }

    private val relationPageAdapter: RelationshipPagerAdapter by lazy {
        RelationshipPagerAdapter()
    }

    override fun bindRouter() {
        super.bindRouter()
        Router.inject(this)
    }

    override fun initView() {
        StatusBarUtil.setTransparentStatusBar(this)
        setContentView(binding.root)
        binding.viewPager.adapter = relationPageAdapter
        // With saving off, the pager does not restore its own page state, so the page shown comes
        // from currentTab.
        binding.viewPager.isSaveEnabled = false
        // The pager's first child is checked for being a RecyclerView before over-scroll is
        // disabled on it.
        val child = binding.viewPager.getChildAt(0)
        if (child is RecyclerView) {
            OverScrollUtil.disable(child)
        }
        binding.tabLayout.setupWithTitles(binding.viewPager, relationPageAdapter,currentTab)
        // Passing false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(currentTab, false)
    }
}
