/*
 * Order history screen with three tabs: recharge, consumption and diamond income. initViews
 * inflates the binding, sets it as the content view and attaches HistoryPageAdapter to the pager.
 * It then turns off state saving and overscroll on the pager, and binds the tab titles. The
 * adapter maps each position to both a fragment and a title.
 */
package com.lanlatix.weparty.wallet.orderhistory

import overscroll.OverScrollUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.BaseTabPagerAdapter
import com.lanlatix.weparty.wallet.R
import databinding.ActivityOrderHistoryBinding
import statusbar.StatusBarUtil

/**
 * 订单历史页面
 */
class OrderHistoryActivity : BaseActivity()  {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access is expected on a single thread;
     * setContentView in initViews is that first access.
     */
    val binding: ActivityOrderHistoryBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOrderHistoryBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var historyPageAdapter: HistoryPageAdapter

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        historyPageAdapter = HistoryPageAdapter()
        binding.viewPager.adapter = historyPageAdapter
        // The pager's own view state is not saved or restored with the activity.
        binding.viewPager.isSaveEnabled = false
        // If the first child is missing or is not a RecyclerView, overscroll is left unchanged.
        val recyclerView = binding.viewPager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            // 取消viewpager的过度滑动
            OverScrollUtil.disable(recyclerView)
        }
        binding.tabLayout.setupWithTitles(binding.viewPager, historyPageAdapter, 0)
    }

    inner class HistoryPageAdapter :
        BaseTabPagerAdapter(this@OrderHistoryActivity) {
        /**
         * Position 0 gives recharge and position 1 gives consumption. Every other position gives
         * income, which with a count of three is position 2.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> RechargeHistoryFragment()
                1 -> ConsumptionHistoryFragment()
                else -> IncomeHistoryFragment()
            }
        }

        /**
         * Must stay in step with the branches in createFragment and getPageTitle; a larger count
         * would add more income tabs.
         */
        override fun getItemCount() = 3

        /**
         * Uses the same position mapping as createFragment, so tab 2 is titled wallet_diamond over
         * the income list.
         */
        override fun getPageTitle(position: Int): String {
            return when (position) {
                0 -> ResourceUtil.getString(R.string.wallet_recharge)
                1 -> ResourceUtil.getString(R.string.wallet_consumption)
                else -> ResourceUtil.getString(R.string.wallet_diamond)
            }
        }
    }
}
