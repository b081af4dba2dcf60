/*
 * Shows a paged screen with one or two tabs, each backed by its own fragment, under a transparent
 * status bar. initViews builds the pager, the tab strip and the tab styling. loadData asks the
 * view model whether the second tab should appear. Its observed answer makes refreshTabs install
 * the tab list and pick the start page from tabIndex. Tab titles always come from the adapter's
 * tab at the same position, so styling follows whatever list was set last.
 */
package com.lanlatix.weparty.operation.invite

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.shareManager
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.invite.viewmodel.InviteRewardViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ActivityInviteRewardBinding
import databinding.TabInviteRewardBinding
import app.ui.pager.Tab
import app.ui.pager.TabPagerAdapter
import statusbar.StatusBarUtil

class InviteRewardActivity : BaseActivity() {

    /**
     * Created on first use. setContentView in initViews is the first place that reads it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityInviteRewardBinding.inflate(layoutInflater)
    }

    private val viewModel: InviteRewardViewModel by viewModels()

    /**
     * Starts with no tabs. Pages appear only after refreshTabs runs on the first view model
     * emission.
     */
    private val adapter: TabPagerAdapter by lazy { TabPagerAdapter(this, mutableListOf()) }

    /**
     * Start page request. Only 1 has a meaning, which is the second tab if it exists. The
     * extra_tab binder can overwrite it from the intent.
     */
    var tabIndex: Int = 0

    override fun initViews() {
        super.initViews()

        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        // The status bar is made transparent just above, so the tab strip is pushed down by its
        // height to avoid drawing under it.
        binding.tabLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = StatusBarUtil.getStatusBarHeight(this@InviteRewardActivity)
        }
        binding.closeButton.setOnClickListener { finish() }
        binding.viewPager.adapter = adapter
        // Each tab gets a new custom view. Position 0 starts styled as selected and the others as
        // unselected, which matches the pager's first page.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val tabBinding = TabInviteRewardBinding.inflate(
                LayoutInflater.from(this@InviteRewardActivity), null, false
            )
            tab.customView = tabBinding.root
            bindTabView(tab, position == 0, ResourceUtil.getString(adapter.getTab(position).titleResId))
        }.attach()

        // Restyles the tab that gains selection and the tab that loses it. Reselecting the current
        // tab changes nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { bindTabView(it, true, ResourceUtil.getString(adapter.getTab(it.position).titleResId)) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { bindTabView(it, false, ResourceUtil.getString(adapter.getTab(it.position).titleResId)) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Every emission rebuilds the whole tab list and resets the current page.
        viewModel.showBigSupportInvite.observe(this) {
            refreshTabs(it)
        }
    }

    override fun loadData() {
        super.loadData()

        viewModel.checkShowBigSupportInvite()
    }

    private fun bindTabView(tab: TabLayout.Tab?, isSelected: Boolean, title: String) {
        // A tab without a custom view is left unstyled.
        val view = tab?.customView ?: return
        val tabView = TabInviteRewardBinding.bind(view)
        tabView.tvTitle.text = title
        // A selected title scrolls as a marquee and is bold in the brighter colour. An unselected
        // title is truncated with an ellipsis and uses the dimmer colour.
        if (isSelected) {
            tabView.tvTitle.setMarqueeEnable(true, TextUtils.TruncateAt.END)
            tabView.tvTitle.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFD2BFA1))
            tabView.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            tabView.tvTitle.setMarqueeEnable(false, TextUtils.TruncateAt.END)
            tabView.tvTitle.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_B3D2BFA1))
            tabView.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    private fun refreshTabs(showBigSupportInvite: Boolean) {
        if (showBigSupportInvite) {
            adapter.setTabs(listOf(inviteRewardTab, bigSupportInviteTab))
        } else {
            adapter.setTabs(listOf(inviteRewardTab))
        }
        // Example: with tabIndex 1 and the flag false, only one tab exists, so page 0 is shown.
        // With tabIndex 1 and the flag true, page 1 is shown. Any other tabIndex always shows page
        // 0.
        if (tabIndex == 1) {
            if (showBigSupportInvite) {
                binding.viewPager.setCurrentItem(1)
            } else {
                binding.viewPager.setCurrentItem(0)
            }
        } else {
            binding.viewPager.setCurrentItem(0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result also goes to shareManager after the base class has handled it.
        shareManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both tabs are created lazily once, so repeated refreshes hand the same Tab objects to
     * setTabs.
     */
    private val inviteRewardTab by lazy {
        Tab(R.string.operation_invite_reward_title) {
            InviteRewardFragment()
        }
    }

    private val bigSupportInviteTab by lazy {
        Tab(R.string.operation_big_support_invite_title) {
            BigSupportInviteFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }
}
