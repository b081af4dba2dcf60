/*
 * Shows a bottom dialog with two pages, a history list and an intro, in a ViewPager with a
 * TabLayout header. onCreate reads the starting tab from the arguments into currentTab. onStart
 * sizes and places the window. initViews then wires the adapter, tab views and selection listener,
 * and moves the pager to the starting tab. currentTab is the one piece of state that these steps
 * share, and the tab listener keeps it up to date.
 */
package com.lanlatix.weparty.brilelio

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.brilelio.databinding.DialogHistoryIntroBinding
import com.lanlatix.weparty.brilelio.databinding.TabTreasureHistoryIntroBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.pager.Tab
import app.ui.pager.TabPagerAdapter

class BrileLioHistoryIntroDialog : BaseDialogFragment(R.layout.dialog_history_intro) {

    companion object {
        /**
         * Maps a pager position to a tab id; here each id equals its position, so indexOf and
         * getOrNull convert between the two.
         */
        private val TABS = arrayOf(0, 1)
    }

    private val binding by viewBinding(DialogHistoryIntroBinding::bind)

    private val adapter: TabPagerAdapter by lazy {
        TabPagerAdapter(this, listOf(
            Tab(R.string.guard_treasure_history) { TreasureHistoryFragment() },
            Tab(R.string.guard_treasure_intro) { TreasureIntroFragment() }
        ))
    }

    /**
     * Tab id, not pager position; holds the starting tab until the user picks another.
     */
    private var currentTab: Int = 0

    /**
     * Does nothing when the tab or its custom view is null, so it must run after setCustomView;
     * only the selected tab scrolls its title and gets the highlight background.
     */
    private fun updateTabView(tab: TabLayout.Tab?, selected: Boolean, title: Int) {
        tab?.customView?.let {
            val itemView = TabTreasureHistoryIntroBinding.bind(it)
            itemView.tvTitle.setText(ResourceUtil.getString(title))
            if (selected) {
                itemView.tvTitle.setMarqueeEnable(true, TextUtils.TruncateAt.END)
                itemView.tvTitle.setBackgroundResource(R.drawable.guard_treasure_history_intro_tab_select_bg)
            } else {
                itemView.tvTitle.setMarqueeEnable(false, TextUtils.TruncateAt.END)
                itemView.tvTitle.background = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.BottomDialog)
        // A missing "extra_tab" key or a missing bundle both fall back to tab 0, the history page.
        currentTab = arguments?.getInt("extra_tab", 0) ?: 0
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        // Returns quietly before the dialog or its window exists, leaving the default attributes.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attr = window.attributes
        attr.gravity = Gravity.BOTTOM
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height follows a 375x630 design scaled by screen width, capped at the usable screen height
        val dialogHeight = (ScreenUtil.getScreenWidth() / 375f * 630f).toInt()
        val realScreenHeight = ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(window)
        // On a 1080 x 1800 screen with a 60 px status bar, 1814 exceeds 1740, so the height
        // becomes 1740.
        if (dialogHeight > realScreenHeight) {
            attr.height = realScreenHeight
        } else {
            attr.height = dialogHeight
        }
        attr.dimAmount = 0.7f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = attr
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun initViews() {
        super.initViews()
        binding.ivClose.setOnClickListener { dismiss() }
        binding.viewPager.adapter = adapter
        // The lambda runs for each page when the mediator attaches; the tab whose id matches
        // currentTab gets the selected look at that point.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, false) { tab, position ->
            tab.setCustomView(R.layout.tab_treasure_history_intro)
            updateTabView(tab, currentTab == TABS.getOrNull(position), adapter.getTab(position).titleResId)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                // Positions with no entry in TABS are ignored, leaving currentTab unchanged.
                TABS.getOrNull(tab.position)?.let {
                    currentTab = it
                    updateTabView(tab, true, adapter.getTab(tab.position).titleResId)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabView(tab, false, adapter.getTab(tab.position).titleResId)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // A tab id that is not in TABS gives -1, and the pager then stays on its first page.
        val toIndex = TABS.indexOf(currentTab)
        if (toIndex >= 0) {
            binding.viewPager.setCurrentItem(toIndex)
        }
    }
}
