/*
 * Shows a user's level details as one multi-type RecyclerView list, with a TabLayout of section
 * titles that both follows and drives the scroll position. LevelViewModel loads the data for
 * targetUid and publishes sections, list items, a tab index for each list position, a reward index
 * and gift groups as LiveData. observeViewModel sends these into the tabs, the list adapter,
 * itemPositions and the reward adapter. Scrolling fades the header background and shows, hides or
 * highlights the tabs, while picking a tab scrolls the list to its section. Choosing a reward
 * opens a search dialog, and the first search result is offered as the user to level up, after
 * which the data reloads.
 */
package com.lanlatix.weparty.level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.level.adapter.LevelActionBinder
import com.lanlatix.weparty.level.adapter.LevelDescBinder
import com.lanlatix.weparty.level.adapter.LevelGroupBinder
import com.lanlatix.weparty.level.adapter.LevelHeaderBinder
import com.lanlatix.weparty.level.adapter.LevelItemBinder
import com.lanlatix.weparty.level.adapter.LevelSpaceBinder
import com.lanlatix.weparty.level.adapter.LevelTitleBinder
import com.lanlatix.weparty.level.adapter.RewardAdapter
import com.lanlatix.weparty.level.adapter.RewardGiftBinder
import com.lanlatix.weparty.level.adapter.SectionBinder
import com.lanlatix.weparty.level.adapter.TitleBinder
import com.lanlatix.weparty.module.operation.activity.RewardDetailData as UserLevelConfigRewardData
import com.lanlatix.weparty.level.viewmodel.LevelViewModel
import com.lanlatix.weparty.level.viewmodel.LevelViewModelFactory
import com.lanlatix.weparty.search.SearchViewModelProvider
import com.google.android.material.tabs.TabLayout
import kotlin.LazyThreadSafetyMode
import levelitem.CustomGiftItem
import levelitem.CustomIdList
import levelitem.CustomProfileBgItem
import levelitem.CustomThemeItem
import levelitem.HeaderItem
import levelitem.LevelListItem
import levelitem.LevelProgressItem
import levelitem.LevelTitle
import levelitem.MedalGroup
import levelitem.PrivilegeList
import levelitem.RewardGroup
import levelitem.RewardHeader
import levelitem.TitleItem
import levelitem.VehicleList
import listener.LevelDetailView
import leveldiff.LevelDetailDiffCallback
import levelbinding.ActivityLevelDetailBinding
import levelbinding.TabTitleBinding
import logging.Logger
import resource.Resource
import toast.ToastUtil
import statusbar.StatusBarUtil
import viewext.gone
import viewext.invisible
import viewext.visible

/**
 * onRewardSelected is this activity's LevelDetailView callback, and LevelActionBinder receives the
 * activity itself.
 */
class LevelDetailActivity : BaseActivity(), LevelDetailView {

    // viewBinding 懒加载
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy uses no locking, so the binding must only be touched from the main thread, as
        // initViews and the listeners do.
        ActivityLevelDetailBinding.inflate(layoutInflater)
    }

    /**
     * This holds the RewardAdapter instance registered for RewardHeader, so the scroll-position
     * LiveData can reach it later; it stays null until initViews runs.
     */
    private var rewardAdapter: RewardAdapter? = null
    private val levelViewModel: LevelViewModel by viewModels { LevelViewModelFactory() }

    // 目标用户 uid
    var targetUid: Long? = null

    private val listAdapter by lazy {
        // submitList runs LevelDetailDiffCallback against the previous list, so reloads after
        // onResume or a level-up update only the rows that changed.
        MultiTypeListAdapter<LevelListItem>(LevelDetailDiffCallback())
    }

    // 列表位置对应的 tab 下标
    private val itemPositions = mutableListOf<Int>()

    private val searchViewModel by lazy {
        SearchViewModelProvider.of(this)
    }

    override fun initViews() {
        StatusBarUtil.setTranslucent(this)
        setContentView(binding.root)
        binding.titleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
        binding.titleBar.getRightView().setOnClickListener { showLevelIntro(it) }
        // Each LevelListItem subclass maps to one binder, and every class the view model emits
        // must be registered here before the first submitList.
        listAdapter.register(HeaderItem::class.java, LevelHeaderBinder())
        listAdapter.register(LevelProgressItem::class.java, LevelItemBinder())
        listAdapter.register(TitleItem::class.java, TitleBinder())
        listAdapter.register(MedalGroup::class.java, LevelGroupBinder())
        listAdapter.register(VehicleList::class.java, SectionBinder())
        listAdapter.register(RewardHeader::class.java, RewardAdapter().also { rewardAdapter = it })
        listAdapter.register(PrivilegeList::class.java, LevelActionBinder(this))
        listAdapter.register(CustomGiftItem::class.java, RewardGiftBinder())
        listAdapter.register(CustomIdList::class.java, LevelTitleBinder())
        listAdapter.register(CustomProfileBgItem::class.java, LevelDescBinder())
        listAdapter.register(CustomThemeItem::class.java, LevelSpaceBinder())
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = listAdapter
        binding.tabTitle.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                // setupTabs stores the LevelTitle in the tag; a tab without one is ignored
                // completely.
                val item = tab.tag as? LevelTitle ?: return
                // A negative position means the section has no list row, so the tab is only
                // restyled and the list does not move.
                if (item.position >= 0) {
                    layoutManager.scrollToPositionWithOffset(item.position, 0)
                }
                selectTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // 添加滚动监听器
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val userLevelIndex = levelViewModel.getUserLevelIndex()
                // The header background fades against the user's level row. With height 200 and
                // bottom 150, scrollDis is 50 and alpha is 0.25. A row fully on screen (bottom
                // 200) gives 0, and a row scrolled to bottom 0 gives 1.
                if (userLevelIndex != -1 && firstVisibleItemPosition <= userLevelIndex) {
                    // findViewByPosition returns null when the row is not laid out, and then the
                    // alpha keeps its last value.
                    val view = layoutManager.findViewByPosition(userLevelIndex)
                    if (view != null) {
                        val scrollDis = view.height - view.bottom
                        val alpha = scrollDis / view.height.toFloat()
                        binding.headerBg.alpha = alpha.coerceIn(0f, 1f)
                    }
                } else {
                    // Once the level row is above the first visible row, or there is none (-1),
                    // the header stays fully opaque.
                    binding.headerBg.alpha = 1f
                }
                val headerIndex = levelViewModel.getHeaderIndex()
                // Tabs appear only after the list has scrolled to or past the header row, and are
                // hidden above it or when there is no header.
                if (headerIndex != -1 && firstVisibleItemPosition >= headerIndex) {
                    showTabLayout()
                    // itemPositions maps each list position to a tab index. For example, [-1, -1,
                    // 0, 0, 1] puts position 3 under tab 0, while position 1 or any position past
                    // the end changes nothing.
                    val tabIndex = itemPositions.getOrNull(firstVisibleItemPosition)
                    if (tabIndex != null && tabIndex != -1) {
                        // setScrollPosition moves the indicator, and selectTab then applies the
                        // bold or dimmed custom styles.
                        binding.tabTitle.setScrollPosition(tabIndex, 0f, true)
                        selectTab(tabIndex)
                    }
                } else {
                    hideTabLayout()
                }
            }
        })
    }

    override fun observeViewModel() {
        levelViewModel.getSectionsLiveData().observe(this) { sections ->
            setupTabs(sections)
        }
        levelViewModel.getItemsLiveData().observe(this) { items ->
            listAdapter.submitList(items)
        }
        levelViewModel.getItemTypesLiveData().observe(this) {
            // Each emission replaces the whole mapping, so it must match the item list submitted
            // alongside it.
            itemPositions.clear()
            itemPositions.addAll(it)
        }
        levelViewModel.getScrollPositionLiveData().observe(this) {
            rewardAdapter?.selectIndex(it)
        }
        // Gift groups open a dialog only while rewardLevel is set; showRewardDialog clears it, so
        // a later emission does not reopen the dialog.
        levelViewModel.getGiftsLiveData().observe(this) { gifts ->
            rewardLevel?.let {
                showRewardDialog(it, ArrayList(gifts))
            }
        }
        searchViewModel?.getUserResults()?.observe(this) { items ->
            if (items == null) return@observe
            // Search results are ignored until a reward has been chosen in
            // onRewardSelected. Only the first result is offered as the upgrade target.
            val upgradeRewardItem = upgradeRewardItem ?: return@observe
            if (items.isEmpty()) return@observe
            // A first result with no userInfo is dropped rather than falling back to a later
            // result.
            val userInfo = items[0].userInfo ?: return@observe
            CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.level_level_upgrade_confirm_tip, userInfo.name, upgradeRewardItem.rewardResourceId))
                .setCancelable(true)
                .setOnPositive {
                    // The confirm action sends the chosen user's uid and the selected reward's id
                    // as the config id.
                    upgradeOtherLevel(userInfo.uid, upgradeRewardItem.id)
                }
                .show(supportFragmentManager)
        }
    }

    override fun initParams() {
        super.initParams()
        // Router.inject runs on this activity in initParams.
        Router.inject(this)
    }

    private fun showLevelIntro(view: View) {
        LevelIntroDialog::class.java.newInstance().apply {
            arguments = null
        }.show(supportFragmentManager)
    }

    private fun hideTabLayout() {
        binding.tabTitle.gone()
    }

    private fun showTabLayout() {
        binding.tabTitle.visible()
    }

    override fun loadData() {
        val targetUid = targetUid
        // A null or 0 targetUid skips loading, so the list stays as it was.
        if (targetUid == null || targetUid == 0L) {
            Logger.d(TAG, "loadData return, for uid is 0.")
            return
        }
        levelViewModel.loadUserLevelInfoList(targetUid)
    }

    private var upgradeRewardItem: UserLevelConfigRewardData? = null
    /**
     * The chosen reward is kept until the search results arrive, because the search observer needs
     * it to build the confirm message.
     */
    override fun onRewardSelected(rewardItem: UserLevelConfigRewardData) {
        this.upgradeRewardItem = rewardItem
        val dialog = Router.getFragment("/search_dialog") as BaseDialogFragment?
        dialog?.apply {
            arguments = Bundle().apply {
                putInt("extra_scene", 2)
            }
        }?.show(supportFragmentManager)
    }

    private fun upgradeOtherLevel(uid: Long, configId: Long) {
        // Every call observes a new LiveData from levelUpOther; the toast reports any result, and
        // only Success triggers a reload.
        levelViewModel.levelUpOther(uid, configId).observe(this) {
            ToastUtil.handleResult(it)
            if (it is Resource.Success) {
                loadData()
            }
        }
    }


    companion object {
        private const val TAG = "LevelDetailActivity"
    }

    override fun onResume() {
        super.onResume()
        // Data reloads on every resume, so returning from other screens refreshes the list through
        // the diff callback.
        loadData()
    }

    /**
     * Every tab is restyled on each call, so exactly one tab looks selected when position is in
     * range, and none when it is not.
     */
    private fun selectTab(position: Int) {
        for (index in 0 until binding.tabTitle.tabCount) { // 遍历所有的Tab
            val tab = binding.tabTitle.getTabAt(index)
            updateTabStyle(tab, index == position)
        }
    }

    private fun setupTabs(items: List<LevelTitle>) {
        // Old tabs are cleared first so a repeated sections emission does not pile up duplicates;
        // an empty list also hides the bar.
        binding.tabTitle.removeAllTabs()
        if (items.isEmpty()) {
            hideTabLayout()
            return
        }
        for (item in items) {
            val tab = binding.tabTitle.newTab()
            val titleBinding = TabTitleBinding.inflate(LayoutInflater.from(this), tab.view, false)
            tab.setCustomView(titleBinding.root)
            titleBinding.title.text = item.title
            // The tag carries the LevelTitle whose position onTabSelected scrolls to.
            tab.tag = item
            updateTabStyle(tab, false)
            // Tabs are added unselected, so onTabSelected does not fire and the list does not jump
            // while the tabs are built.
            binding.tabTitle.addTab(tab, false)
        }
    }

    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        if (tab == null) return
        // Only tabs with a custom view, as created in setupTabs, can be restyled, because
        // TabTitleBinding binds to that view.
        val view = tab.customView ?: return
        TabTitleBinding.bind(view).apply {
            if (isSelected) {
                title.setTypeface(null, android.graphics.Typeface.BOLD)
                title.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFAD6BA))
                vSelected.visible()
            } else {
                title.setTypeface(null, android.graphics.Typeface.NORMAL)
                title.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_7FFAD6BA))
                vSelected.invisible()
            }
        }
    }

    /**
     * The level string is matched as a number, so "5" picks the RewardGroup whose level is 5.
     */
    var rewardLevel: String? = null
    private fun showRewardDialog(level: String, gifts: ArrayList<RewardGroup>) {
        // The value is cleared before any check, so a level with no matching group or an empty
        // gift list is also dropped and not retried.
        rewardLevel = null
        val item = gifts.firstOrNull { it.level == JsonUtils.toInt(level) } ?: return
        if (item.list.isEmpty()) {
            return
        }
        val fragmentManager = supportFragmentManager
        val dialogFragment = LevelRewardReceiveDialog::class.java.newInstance().apply {
            this.arguments = Bundle().apply {
                putString("key_reward_level", level)
                // The gift list is copied into an ArrayList so it can go into the Bundle as
                // Serializable.
                putSerializable("key_reward_gift_list", ArrayList(item.list))
            }
        }
        dialogFragment.show(fragmentManager)
    }

}
