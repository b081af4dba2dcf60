/*
 * Shows a ranking screen with three rows of tabs: a range row, a rank-type row over types 1, 2 and
 * 0, and a day row tied to a ViewPager2 whose pages are RankListFragment instances for day ids 0,
 * 1 and 2. The range row holds ids 0 and 1 when AppConfig.getDailyRankSwitch() returns 1, and only
 * id 3 otherwise. initData turns the launch arguments into a starting range, type, day and time,
 * and onCreate builds the rows from those values. Each selection or date change updates rangeType,
 * rankType or timeMillis and pushes the new value to every page fragment that already exists,
 * looked up by its pager tag. Pages created later read the same fields in createFragment, so all
 * pages stay in step.
 */
package com.lanlatix.weparty.rank

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.weparty.commonui.dialogfragment.WheelDatePickerDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.constant.ProductFlavor
import com.lanlatix.weparty.rank.ranklist.RankListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.LazyThreadSafetyMode
import viewext.hide
import viewext.show
import databinding.ActivityRankBinding
import databinding.RankRangeTabBinding
import databinding.RankTabBinding
import databinding.RankTypeTabBinding
import rankutil.RankFormatUtils
import statusbar.StatusBarUtil
import com.lanlatix.weparty.R as AppR

class RankActivity : BaseActivity() {

    /**
     * Inner class, so it reads the activity's current rangeType, rankType and timeMillis each time
     * it creates a page.
     */
    private val pagerAdapter: RankPagerAdapter = RankPagerAdapter()

    /**
     * Id from tabIds of the day tab to open on, seeded from dayArg. In single-range mode
     * updateRewardVisibility rewrites it on every day-tab selection.
     */
    private var selectedTabId: Int = 0

    /**
     * Current range id. 3 is the single-range id and also the fallback when no range tab is
     * selected.
     */
    private var rangeType: Int = 3

    /**
     * Ids shown in the range row. It is compared by content with singleRangeIds to decide whether
     * the reward entry follows the day tab.
     */
    private var rangeList = singleRangeIds

    /**
     * One of rankTypeIds. It picks the header background, the selected type text colour and the
     * value sent to the reward screen.
     */
    private var rankType: Int = 1

    /**
     * Date the lists are shown for, in epoch milliseconds. The picker result replaces it, and it
     * is also the picker's starting value.
     */
    private var timeMillis: Long = System.currentTimeMillis()

    /**
     * Inflated on first access without synchronization, so it should be touched only from the UI
     * thread.
     */
    private val binding: ActivityRankBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRankBinding.inflate(layoutInflater)
    }

    /**
     * Raw launch arguments. initData reads and normalises them after Router.inject(this).
     */
    var rankTypeArg: Int? = null
    var dayArg: Int? = null
    var timeArg: Long? = null

    override fun onCreate() {
        super.onCreate()
        StatusBarUtil.setupStatusBar(this)
        setContentView(binding.root)

        binding.clTopBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = StatusBarUtil.getStatusBarHeight(this@RankActivity)
        }
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.ivRankReward.setOnClickListener {
            openRankReward()
        }
        binding.ivRankDate.setOnClickListener {
            showDatePicker()
        }

        // These read rangeList, rangeType, rankType and selectedTabId, so initData must have set
        // them before this point.
        initRangeTabs()
        initTypeTabsList()
        initTypeTabs()
    }

    override fun initData() {
        super.initData()
        Router.inject(this)
        // A switch value of 1 turns on the two-tab daily range row. Any other value leaves a
        // single range tab with id 3.
        if (AppConfig.getDailyRankSwitch() == 1) {
            rangeType = 0
            rangeList = dailyRangeIds
        } else {
            rangeType = 3
            rangeList = singleRangeIds
        }

        rankType = RankFormatUtils.getRankType(rankTypeArg, 1)
        selectedTabId = RankFormatUtils.getDayType(dayArg, 0)
        timeMillis = timeArg ?: System.currentTimeMillis()
        // A missing, zero or negative time falls back to the current time.
        if (timeMillis <= 0) {
            timeMillis = System.currentTimeMillis()
        }
    }

    private fun initRangeTabs() {
        // The lambda parameter shadows the field, hence this.rangeType below for the current
        // selection.
        rangeList.forEach { rangeType ->
            val tab = binding.topTabLayout.newTab()
            tab.customView = RankRangeTabBinding.inflate(LayoutInflater.from(this), null, false)
                .apply {
                    tvRange.text = RankFormatUtils.getRangeTitle(rangeType)
                    // The divider shows only when the row has two or more range tabs.
                    if (rangeList.size > 1) {
                        vLine.show()
                    } else {
                        vLine.hide()
                    }
                }.root
            // Only the tab matching the current rangeType is selected and styled as selected. The
            // listener is attached after this loop, so adding tabs fires no onRangeChanged.
            binding.topTabLayout.addTab(tab, this.rangeType == rangeType)
            updateRangeTabStyle(tab, this.rangeType == rangeType)
        }
        binding.topTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                onRangeChanged()
                updateRangeTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateRangeTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 空实现：不需要处理
            }
        })
        // Called directly because the listener missed the initial selection. It syncs rangeType
        // with the selected tab. If no tab matched, selectedTabPosition is -1 and rangeType
        // becomes 3.
        onRangeChanged()
    }

    private fun initTypeTabsList() {

        rankTypeIds.forEach { typeId ->
            val tab = binding.typeTabLayout.newTab()
            tab.customView = RankTypeTabBinding.inflate(LayoutInflater.from(this), null, false)
                .apply {
                    tvType.text = RankFormatUtils.getTypeTitle(typeId)
                }.root
            // Example: rankType 2 selects the second tab, because rankTypeIds is 1, 2, 0.
            binding.typeTabLayout.addTab(tab, typeId == rankType)
            updateTypeTabStyle(tab, typeId == rankType)
        }
        binding.typeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // onTypeChanged runs first, so rankType is already updated when updateTypeTabStyle
                // picks the selected text colour.
                onTypeChanged()
                updateTypeTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTypeTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 空实现：不需要处理
            }
        })
        // Reads the selected position back into rankType and sets the header background once at
        // start-up.
        onTypeChanged()
    }

    private fun initTypeTabs() {

        // With three pages and a limit of 2, every page is within range of the current one. All
        // three fragments can therefore be kept alive and receive the notify calls.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = pagerAdapter

        // The mediator creates one tab per page. bindRangeTab styles each tab against
        // selectedTabId, not against the pager's current item.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            bindRangeTab(tab, position)
        }.attach()

        // 监听标签选中事件
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateRewardVisibility()
                bindTabView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                bindTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 空实现：不需要处理
            }
        })

        // Jumps to the requested day. An id not in tabIds leaves the pager on its first page.
        val initialIndex = tabIds.indexOf(selectedTabId)
        if (initialIndex >= 0) {
            binding.viewPager.setCurrentItem(initialIndex)
        }
        // Called directly so the reward entry matches the start state. This matters when
        // setCurrentItem did not change the page and so fired no selection event.
        updateRewardVisibility()
    }

    // -------------------- 用户交互事件 --------------------

    private fun onTypeChanged() {
        // Maps the selected position to a type id. Position -1 (none selected) falls back to 1.
        rankType = rankTypeIds.getOrElse(binding.typeTabLayout.selectedTabPosition) { 1 }
        binding.ivTopBg.setImageResource(getTopBackgroundRes())
        notifyFragmentsType()
    }

    private fun onRangeChanged() {
        rangeType = rangeList.getOrElse(binding.topTabLayout.selectedTabPosition) { 3 }
        notifyFragmentsRange()
    }


    /** 切换 Fragment 的 rangeType，并刷新样式 */
    private fun notifyFragmentsRange() {
        // Only pages already created are updated, because getFragmentAt returns null for the rest.
        // Those pick up rangeType when createFragment runs.
        tabIds.forEachIndexed { index, _ ->
            val fragment = pagerAdapter.getFragmentAt(index)
            if (fragment is RankListFragment) {
                fragment.updateUIStyleByRange(rangeType)
            }
        }
    }

    private fun notifyFragmentsType() {
        tabIds.forEachIndexed { index, _ ->
            val fragment = pagerAdapter.getFragmentAt(index)
            if (fragment is RankListFragment) {
                fragment.updateUIStyleByType(rankType)
            }
        }
    }

    /**
     * The time is stored first so pages created afterwards are built with the new date. Each
     * existing page is then asked to reload with the picked time and formatted date string.
     */
    private fun applyDateToFragments(time: Long, birthday: String) {
        timeMillis = time
        tabIds.forEachIndexed { index, _ ->
            val fragment = pagerAdapter.getFragmentAt(index)
            if (fragment is RankListFragment) {
                fragment.reloadDataByChangeTime(time, birthday)
            }
        }
    }

    private inner class RankPagerAdapter : BaseFragmentStateAdapter(this@RankActivity) {

        override fun getPageTitle(position: Int): String {
            return RankFormatUtils.getDayTitle(tabIds[position])
        }

        /**
         * Returns null for a page the adapter has not created yet or whose fragment has been
         * removed.
         */
        fun getFragmentAt(index: Int): BaseFragment? {
            // FragmentStateAdapter 以 "f" + itemId 作为 Fragment 的 tag
            val fragmentTag = "f${getItemId(index)}"
            return supportFragmentManager.findFragmentByTag(fragmentTag) as BaseFragment?
        }

        /**
         * Reads the activity fields at creation time, so a page built after a range, type or date
         * change starts with the new values.
         */
        override fun createFragment(position: Int): Fragment {
            return RankListFragment.newInstance(rangeType, rankType, tabIds[position], timeMillis)
        }

        override fun getItemCount(): Int = tabIds.size

        /**
         * Uses the day id as the item id, which getFragmentAt relies on to build the tag. Ids 0, 1
         * and 2 give tags f0, f1 and f2.
         */
        override fun getItemId(position: Int): Long {
            return tabIds[position].toLong()
        }


    }

    private fun bindRangeTab(tab: TabLayout.Tab, position: Int) {
        val view = RankTabBinding.inflate(LayoutInflater.from(this), null, false).root
        tab.customView = view
        bindTabView(tab, tabIds[position] == selectedTabId, RankFormatUtils.getDayTitle(tabIds[position]))
    }

    /**
     * The title is set only when one is given, so selection changes restyle the tab without
     * touching its text.
     */
    private fun bindTabView(tab: TabLayout.Tab?, selected: Boolean, title: String? = null) {
        tab ?: return
        tab.customView?.let {
            val binding = RankTabBinding.bind(it)
            title?.let { titleValue -> binding.tvTab.text = titleValue }
            if (selected) {
                binding.tvTab.setTextColor(ResourceUtil.getColor(AppR.color.color_FFFFFF))
                binding.tvTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.vLine.visibility = View.VISIBLE
            } else {
                binding.tvTab.setTextColor(ResourceUtil.getColor(AppR.color.color_80FFFFFF))
                binding.tvTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                binding.vLine.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateRewardVisibility() {
        // 仅在单一范围时，根据选中的日期标签切换奖励入口
        if (rangeList == singleRangeIds) {
            // Records the day tab now selected; position -1 counts as day 0. The reward icon and
            // its spacer appear only for day id 1.
            selectedTabId = tabIds.getOrElse(binding.tabLayout.selectedTabPosition) { 0 }
            if (selectedTabId == 1) {
                binding.ivRankReward.show()
                binding.spaceRankReward.show()
            }else{
                binding.ivRankReward.hide()
                binding.spaceRankReward.hide()
            }
        }
    }

    private fun updateRangeTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        tab ?: return
        tab.customView?.let {
            val binding = RankRangeTabBinding.bind(it)
            if (selected) {
                // The marquee runs only on the selected tab; other tabs are ellipsized at the end.
                binding.tvRange.setMarqueeEnable(true, TextUtils.TruncateAt.END)
                binding.tvRange.setTextColor(ResourceUtil.getColor(AppR.color.color_FFFFFF))
                binding.tvRange.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                if (rangeList.size > 1) {
                    binding.vLine.show()
                } else {
                    binding.vLine.hide()
                }
            } else {
                binding.tvRange.setMarqueeEnable(false, TextUtils.TruncateAt.END)
                binding.tvRange.setTextColor(ResourceUtil.getColor(AppR.color.color_80FFFFFF))
                binding.tvRange.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                binding.vLine.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateTypeTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        tab ?: return
        tab.customView?.let {
            val binding = RankTypeTabBinding.bind(it)
            if (selected) {
                binding.tvType.setMarqueeEnable(true, TextUtils.TruncateAt.END)
                binding.tvType.setTextColor(getSelectedTextColor())
                binding.tvType.setBackgroundResource(AppR.drawable.common_white_radius_18_bg)
                binding.tvType.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                binding.tvType.setMarqueeEnable(false, TextUtils.TruncateAt.END)
                binding.tvType.setTextColor(ResourceUtil.getColor(AppR.color.color_80FFFFFF))
                binding.tvType.setBackgroundResource(AppR.color.transparent)
                binding.tvType.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    private fun showDatePicker() {
        // A zero time is treated as unset, and the picker opens on the current time.
        val rightTime = if (timeMillis == 0L) System.currentTimeMillis() else timeMillis
        WheelDatePickerDialogFragment.newInstance(rightTime, ResourceUtil.getString(R.string.rank_switch_to_the_list_date)).also { blindDate ->
            blindDate.selectBirthdayCallback = (object : WheelDatePickerDialogFragment.BirthdaySelectCallback {
                override fun onBirthdaySelected(oriBirth: Long, yymmddStr: String) {
                    applyDateToFragments(oriBirth, yymmddStr)
                }
            })
        }.show(supportFragmentManager, WheelDatePickerDialogFragment.getSimpleName())
    }

    @DrawableRes
    private fun getTopBackgroundRes(): Int {
        // Type 0 and any unlisted value fall back to the party background.
        return when (rankType) {
            2 -> R.drawable.rank_top_star_bg
            1 -> R.drawable.rank_top_gift_bg
            else -> R.drawable.rank_top_party_bg
        }
    }

    @ColorInt
    private fun getSelectedTextColor(): Int {
        // Two colour sets are chosen by ProductFlavor.isJumi(). Each is keyed by rankType with the
        // same 2, 1, other split as getTopBackgroundRes.
        return if (ProductFlavor.isJumi()){
            when (rankType) {
                2 -> ResourceUtil.getColor(AppR.color.color_FFFF6672)
                1 -> ResourceUtil.getColor(AppR.color.color_FF642CFF)
                else -> ResourceUtil.getColor(AppR.color.color_FF0B9DFE)
            }
        }else{
            when (rankType) {
                2 -> ResourceUtil.getColor(AppR.color.color_A517FF)
                1 -> ResourceUtil.getColor(AppR.color.color_FF7312)
                else -> ResourceUtil.getColor(AppR.color.color_FF5A72)
            }
        }
    }

    private fun openRankReward() {
        // Sends the type selected at tap time, not the launch argument.
        Router.build(this, "/rankReward").putIntExtra("extra_rank_type", rankType).navigate()
    }

    companion object {
        private val dailyRangeIds = listOf(0, 1)
        private val singleRangeIds = listOf(3)
        /**
         * The order sets the type-tab order, and a tab's position indexes this list to get its
         * type id.
         */
        private val rankTypeIds = listOf(1, 2, 0)
        /**
         * Day ids in page order. Each page's position, title and item id all come from this list.
         */
        val tabIds = listOf(0, 1, 2)
    }
}
