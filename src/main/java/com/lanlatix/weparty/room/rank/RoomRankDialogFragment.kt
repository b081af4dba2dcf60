/*
 * Shows a bottom dialog with two pages of room rankings, daily and weekly, each a RoomRankFragment
 * in a ViewPager2 tied to a TabLayout with custom tab views. When a page is selected, its rank
 * type, coins and rank are copied into the dialog's own view model. That view model's LiveData
 * then fills the contribution and rank-list labels. The top-right button opens the full rank
 * screen for the rank type last copied in, and another button shows the admin rule dialog.
 */
package com.lanlatix.weparty.room.rank

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.lazyViewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.formatCount
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.admin.RoomAdminRuleFragment
import com.lanlatix.weparty.room.databinding.FragmentRoomRankPageBinding
import com.lanlatix.weparty.room.databinding.RoomRankTabItemBinding
import com.lanlatix.weparty.room.rank.data.RoomRankType
import com.lanlatix.weparty.room.rank.viewmodel.RoomRankDialogViewModel
import com.lanlatix.weparty.room.rank.viewmodel.RoomRankViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.common.createLazy
import app.ui.pager.Tab
import app.ui.pager.TabPagerAdapter
import viewext.TextGradientUtil

class RoomRankDialogFragment : BottomDialogFragment(R.layout.fragment_room_rank_page) {

    companion object {
        /**
         * List order fixes page positions: position 0 is the daily list and position 1 the weekly
         * list, and position 0 gets the selected style when tabs are first built.
         */
        private fun getTabs(): List<Tab> = arrayListOf<Tab>().apply {
            add(Tab(R.string.room_rank_daily_list) { RoomRankFragment.newInstance(RoomRankType.TODAY) })
            add(Tab(R.string.room_rank_weekly_list) { RoomRankFragment.newInstance(RoomRankType.THIS_WEEK) })
        }
    }

    private val binding by lazyViewBinding(FragmentRoomRankPageBinding::bind)

    private val adapter by createLazy { TabPagerAdapter(this, getTabs()) }

    private val viewModel: RoomRankDialogViewModel by viewModels()

    /**
     * Uses the rank type last set by onPageSelected, so it follows the visible page;
     * extra_time_type is 0 for a daily type and 1 otherwise, e.g. THIS_WEEK gives 1. Nothing
     * happens when the dialog is not attached to an activity.
     */
    private fun goRankList() {
        val host = activity ?: return
        val type = viewModel.rankType
        Router.build(host, "/rank")
            .putExtra("extra_rank_type", 0)
            .putExtra("extra_time_type", if (type.isDaily) 0 else 1)
            .putExtra("extra_selected_time", RoomRankViewModel.timestamp(type))
            .navigate()
    }

    /**
     * Binds to the tab's existing custom view instead of inflating a new one, so only the title's
     * color and background change. The title text is replaced only when text is passed, which
     * happens at tab creation; the selection listener passes none and keeps the title. A tab
     * without a custom view is skipped.
     */
    private fun updateTabView(tab: TabLayout.Tab, selected: Boolean, text: String? = null) {
        val tabView = tab.customView ?: return
        val tabBinding =  RoomRankTabItemBinding.bind(tabView)
        text?.let { tabBinding.title.text = it }
        if (selected) {
            tabBinding.title.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF8A1FFB))
            tabBinding.title.setBackgroundResource(com.lanlatix.weparty.R.drawable.common_white_radius_18_bg)
        } else {
            tabBinding.title.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_8CFFFFFF))
            tabBinding.title.setBackgroundResource(com.lanlatix.weparty.R.color.transparent)
        }
    }

    override fun initViews() {
        super.initViews()
        // Swap the corner backgrounds for right-to-left layouts.
        if (ScreenUtil.isRtl()) {
            binding.btnTopLeft.setBackgroundResource(R.drawable.room_rank_dialog_top_right_btn_bg)
            binding.btnTopRight.setBackgroundResource(R.drawable.room_rank_dialog_top_left_btn_bg)
        } else {
            binding.btnTopLeft.setBackgroundResource(R.drawable.room_rank_dialog_top_left_btn_bg)
            binding.btnTopRight.setBackgroundResource(R.drawable.room_rank_dialog_top_right_btn_bg)
        }
        binding.btnTopRight.setOnClickListener { goRankList() }
        binding.viewPager.adapter = adapter
        // The block runs once per position on attach, inflating a custom tab view and taking its
        // title from the adapter's tab; only position 0 starts in the selected style.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = RoomRankTabItemBinding.inflate(LayoutInflater.from(context), null, false).root
            updateTabView(tab, position == 0, ResourceUtil.getString(adapter.getTab(position).titleResId))
        }.attach()
        // Keeps tab styles in step after attach, since custom views are not restyled by the
        // TabLayout itself; reselecting a tab needs no change.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = updateTabView(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab) = updateTabView(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // When no RoomRankFragment is found for the position, the view model keeps its
                // previous type, coins and rank.
                adapter.findFragment(position, RoomRankFragment::class.java)?.let {
                    viewModel.setRoomRankType(it.roomRankType)
                    viewModel.setRoomCoins(it.getRoomCoins())
                    viewModel.setRoomRank(it.getRoomRank())
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) = Unit
        })
        binding.btnAdminRule.setOnClickListener {
            val roomAdminRule: BaseDialogFragment = RoomAdminRuleFragment::class.java.newInstance()
            roomAdminRule.arguments = null
            roomAdminRule.show(parentFragmentManager)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observed with the dialog itself as lifecycle owner; the count is shown formatted by
        // formatCount.
        viewModel.roomCoinsLiveData.observe(this) { coins ->
            binding.tvContribution.text = formatCount(coins)
        }
        viewModel.rankCountLiveData.observe(this) { rankCount ->
            if (rankCount <= 0) {
                TextGradientUtil.reset(binding.tvRankList)
                binding.tvRankList.text = ResourceUtil.getString(R.string.room_rank_list_no_rank_title)
            } else {
                binding.tvRankList.text = ResourceUtil.getString(R.string.room_rank_list_title, rankCount)
            }
        }
    }
}
