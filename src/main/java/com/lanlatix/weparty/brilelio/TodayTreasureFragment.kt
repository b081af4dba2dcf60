/*
 * Shows today's treasure inside a parent dialog: its status line, image, guard and refresh
 * countdowns, tips, an invite button and a horizontal grid of rewards. Data comes from a
 * TodayBrileLioViewModel scoped to the parent fragment. loadData asks it to load, and the LiveData
 * observer redraws the status area through updateTodayBrileLio and replaces the reward list. Two
 * one-shot runnables call loadData again after the guard time has run out, while a one-second
 * timer that reposts itself between onStart and onStop recomputes the countdown texts from
 * receiveTime. Tab clicks only tell the shared dialog view model which page to select.
 */
package com.lanlatix.weparty.brilelio

import viewext.DimenUtil
import viewext.gone
import viewext.invisible
import viewext.visible
import app.common.fastLazy
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.resColor
import com.lanlatix.frame.aab.util.resString
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.ext.SpannableExt.setSpan
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.R as AppR
import app.brilelio.data.BrileLioLevelConfig
import com.lanlatix.weparty.brilelio.data.BrileLioRewardItem
import com.lanlatix.weparty.brilelio.data.BrileLioStatus
import com.lanlatix.weparty.module.brilelio.data.BrileLioStatus as ConfigStatus
import com.lanlatix.weparty.brilelio.data.FirstRewardItem
import com.lanlatix.weparty.brilelio.databinding.FragmentTodayTreasureBinding
import com.lanlatix.weparty.brilelio.manager.getBrileLioManager
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioDialogViewModel
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioState
import com.lanlatix.weparty.brilelio.viewmodel.TodayBrileLioViewModel
import app.ui.decoration.BottomSpacingDecoration
import viewbinder.FirstRewardItemViewBinder as FirstRewardBinder
import viewbinder.GuardTreasureRewardItemViewBinder as BrileLioRewardBinder
import treasure.guardTreasureStatusText
import toast.ToastUtil
import kotlin.math.max

class TodayTreasureFragment : BaseFragment(R.layout.fragment_today_treasure) {

    companion object {
        const val TAG = "TodayTreasureFragment"
        /**
         * Used both as the number of grid rows and as the span size that makes one item fill a
         * whole column.
         */
        const val SPAN_COUNT = 2
        /**
         * Minimum gap in milliseconds between two accepted refresh clicks.
         */
        private const val REFRESH_INTERVAL = 1500
    }

    private val binding by viewBinding(FragmentTodayTreasureBinding::bind)

    /**
     * Both view models come from the parent fragment's store, so they are shared with it and its
     * other pages; requireParentFragment throws if this fragment is not nested.
     */
    private val dialogViewModel: BrileLioDialogViewModel by viewModels({ requireParentFragment() })
    private val todayBrileLioViewModel: TodayBrileLioViewModel by viewModels({ requireParentFragment() })

    private val rewardAdapter: MultiTypeAdapter by fastLazy { MultiTypeAdapter() }

    /**
     * Time of the last accepted refresh click; starting at 0 lets the first click through.
     */
    private var lastRefreshTime = 0L

    private fun clickRefreshTime() {
        // Clicks closer together than REFRESH_INTERVAL are dropped. For example, a click at t=0
        // loads, one at t=1000 is ignored, and one at t=1600 loads again.
        if (System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL) return
        lastRefreshTime = System.currentTimeMillis()
        binding.tvRefresh.animate().rotationBy(360f).setDuration(600L).start()
        todayBrileLioViewModel.loadTodayBrileLio()
    }

    override fun initViews() {
        super.initViews()
        if (ScreenUtil.isRtl()) {
            binding.tabLeft.setBackgroundResource(R.drawable.guard_treasure_tab_left_unselected)
        } else {
            binding.tabLeft.setBackgroundResource(R.drawable.guard_treasure_tab_right_unselected)
        }
        binding.tvMarquee.setMarqueeEnable(true, TextUtils.TruncateAt.END)
        // tab_left is "My treasure" (page 1), tab_right this page (0); both selected page 1.
        binding.tabLeft.setOnClickListener {
            dialogViewModel.selectTab(1)
        }
        binding.tabRight.setOnClickListener {
            dialogViewModel.selectTab(0)
        }
        binding.btnHistory.setOnClickListener {
            showTreasureHistory()
        }
        binding.btnIntro.setOnClickListener {
            showTreasureIntro()
        }
        binding.btnRefresh.setOnClickListener {
            clickRefreshTime()
        }
        rewardAdapter.register(FirstRewardItem::class.java, FirstRewardBinder())
        rewardAdapter.register(BrileLioRewardItem::class.java, BrileLioRewardBinder())
        binding.rvRewards.adapter = rewardAdapter
        // Two rows scrolling sideways, so items fill each column top to bottom before moving to
        // the next.
        binding.rvRewards.layoutManager = GridLayoutManager(context, SPAN_COUNT, RecyclerView.HORIZONTAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A FirstRewardItem takes both rows of its column; any other item, or a
                    // position the list does not hold, takes one.
                    return if (rewardAdapter.items.getOrNull(position) is FirstRewardItem) SPAN_COUNT else 1
                }
            }
        }
        binding.rvRewards.addItemDecoration(BottomSpacingDecoration(SPAN_COUNT, DimenUtil.dp(4), DimenUtil.dp(4)))
    }

    override fun loadData() {
        super.loadData()
        todayBrileLioViewModel.loadTodayBrileLio()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        todayBrileLioViewModel.treasureLiveData.observe(viewLifecycleOwner) {
            updateTodayBrileLio(it)
            if (it != null) {
                val treasureData = it.data
                if (treasureData != null) {
                    // guardTime and refreshTime are in seconds and receiveTime in milliseconds,
                    // hence the factor of 1000.
                    val elapsedTime = System.currentTimeMillis() - treasureData.receiveTime
                    val remainingTime = treasureData.guardTime * 1000L - elapsedTime
                    // reload shortly after the failed guard countdown has run out
                    if (treasureData.guardStatus == BrileLioStatus.GUARD_FAIL && remainingTime > 0) {
                        // For example, guardTime 60 received 45000 ms ago leaves 15000 ms, so a
                        // reload is posted 17000 ms later. This runnable is separate from the one
                        // posted in updateTodayBrileLio, and each is cancelled and re-posted only
                        // by its own scheduler.
                        scheduleReloadTodayTreasure(remainingTime + 2000)
                    }
                }
            }
            // A null state clears the grid. The whole list is replaced, so every row is redrawn.
            val rewards: List<BrileLioRewardItem> = (it?.rewards ?: emptyList())
            rewardAdapter.setItems(rewards)
            rewardAdapter.notifyDataSetChanged()
        }
    }

    private fun updateTodayBrileLio(state: BrileLioState?) {
        val brileLioData = state?.data
        // The level config is looked up by the treasure's level. A missing config hides the status
        // area just as missing data does.
        val brileLioLevelConfig = brileLioData?.let { getBrileLioManager().findItemByType(it.level) }
        if (state == null || brileLioData == null || brileLioLevelConfig == null) {
            binding.tvTreasureStatus.gone()
            binding.clOperate.invisible()
            binding.clTips.invisible()
            binding.btnInvite.invisible()
        } else {
            val treasureStatus = brileLioData.guardStatus
            updateTreasureStatus(treasureStatus, brileLioLevelConfig)
            // The raw status is mapped into the config's status type to pick the image; a value
            // that does not map falls back to the UN_START image.
            binding.ivTreasure.setImageUrl(brileLioLevelConfig.getUrlForStatus(ConfigStatus.getStatusBy(treasureStatus.status) ?: ConfigStatus.UN_START))
            binding.clOperate.visible()
            // Shows the full guard duration until the next tick of the one-second timer overwrites
            // it.
            binding.tvCountDown.text = formatElapsed(brileLioData.guardTime * 1000L)
            // The delay is the remaining guard time since receiveTime plus 2000 ms. For example,
            // guardTime 30 received 10000 ms ago posts a reload 22000 ms later.
            scheduleRefreshTodayTreasure(brileLioData.guardTime * 1000L - (System.currentTimeMillis() - brileLioData.receiveTime) + 2000)
            binding.tvRefreshTime.text = formatElapsed(brileLioData.refreshTime * 1000L)
            binding.clTips.visible()
            // UN_START, GUARD_FAIL and ROB_SUCCESS share the invite tip; the other statuses each
            // have their own.
            binding.tvTips.text = when (treasureStatus) {
                BrileLioStatus.UN_START -> {
                    R.string.guard_treasure_invite_reward_tips.resString()
                }

                BrileLioStatus.GUARDING -> {
                    R.string.guard_treasure_guarding_reward_tips.resString()
                }

                BrileLioStatus.GUARD_FAIL -> {
                    R.string.guard_treasure_invite_reward_tips.resString()
                }

                BrileLioStatus.GUARD_SUCCESS -> {
                    R.string.guard_treasure_guard_success_reward_tips.resString()
                }

                BrileLioStatus.ROB_SUCCESS -> {
                    R.string.guard_treasure_invite_reward_tips.resString()
                }

                BrileLioStatus.ROB -> {
                    R.string.guard_treasure_robbed_reward_tips.resString()
                }
            }
            binding.btnInvite.visible()
            // club is busy
            if (state.club != null) {
                binding.btnInvite.text = R.string.guard_treasure_club_is_busy.resString()
                binding.btnInvite.setBackgroundResource(AppR.drawable.guard_treasure_invite_btn_disable_ic)
                binding.btnInvite.setTextColor(AppR.color.color_FFF8ECDA.resColor())
                binding.btnInvite.setOnClickListener {
                    ToastUtil.show(R.string.toast_guard_treasure_club_is_busy)
                }
            } else {
                binding.btnInvite.text = R.string.guard_treasure_invite_cp_friend.resString()
                binding.btnInvite.setOnClickListener {
                    showInviteDialog()
                }
                // Inviting is offered only in UN_START and GUARD_FAIL. Every other status gets the
                // disabled look and isEnabled false, so the listener set above does not fire.
                when (treasureStatus) {
                    BrileLioStatus.UN_START, BrileLioStatus.GUARD_FAIL -> {
                        binding.btnInvite.setBackgroundResource(AppR.drawable.guard_treasure_invite_btn_enable_ic)
                        binding.btnInvite.setTextColor(AppR.color.color_FFFFEEAB.resColor())
                        binding.btnInvite.isEnabled = true
                    }
                    else -> {
                        binding.btnInvite.setBackgroundResource(AppR.drawable.guard_treasure_invite_btn_disable_ic)
                        binding.btnInvite.setTextColor(AppR.color.color_FFF8ECDA.resColor())
                        binding.btnInvite.isEnabled = false
                    }
                }
            }
        }
    }

    /**
     * GUARDING and GUARD_SUCCESS share one color, GUARD_FAIL, ROB_SUCCESS and ROB share another,
     * and UN_START has its own.
     */
    private fun getTreasureStatusColor(status: BrileLioStatus) = when(status) {
        BrileLioStatus.UN_START -> AppR.color.color_FFFFEEAB.resColor()
        BrileLioStatus.GUARDING -> AppR.color.color_FF02DE90.resColor()
        BrileLioStatus.GUARD_FAIL -> AppR.color.color_FFEF6E11.resColor()
        BrileLioStatus.GUARD_SUCCESS -> AppR.color.color_FF02DE90.resColor()
        BrileLioStatus.ROB_SUCCESS -> AppR.color.color_FFEF6E11.resColor()
        BrileLioStatus.ROB -> AppR.color.color_FFEF6E11.resColor()
    }

    private fun updateTreasureStatus(status: BrileLioStatus, config: BrileLioLevelConfig) {
        binding.tvTreasureStatus.visible()
        val statusString = guardTreasureStatusText(status)
        // Fills the localized template with the level name in the current language and the status
        // text.
        val string = R.string.guarding_treasure_status.resString(
            config.getNameByLanguage(getLanguageManager().currentLanguage()), statusString)
        val builder = SpannableStringBuilder(string)
        // Only the first occurrence of the status text is colored. If the text is not found,
        // indexOf gives -1 and the line stays plain.
        val startIndex = string.indexOf(statusString)
        if (startIndex >= 0) {
            setSpan(builder, ForegroundColorSpan(getTreasureStatusColor(status)), startIndex, startIndex + statusString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvTreasureStatus.text = builder
    }

    private fun scheduleRefreshTodayTreasure(delay: Long) {
        // Any pending refresh is cancelled first, so at most one stays queued. A delay of zero or
        // less, meaning the guard time has already passed, leaves none queued.
        removeCallbacks(refreshTodayTreasureRunnable)
        if (delay <= 0) return
        postDelayed(refreshTodayTreasureRunnable, delay)
    }

    private val refreshTodayTreasureRunnable = Runnable {
        loadData()
    }

    private val reloadTodayTreasureRunnable = Runnable {
        loadData()
    }

    private fun scheduleReloadTodayTreasure(delay: Long) {
        // Does not check the delay; its only caller passes remainingTime plus 2000 after checking
        // that remainingTime is positive.
        removeCallbacks(reloadTodayTreasureRunnable)
        postDelayed(reloadTodayTreasureRunnable, delay)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending reloads so they cannot run after the view is gone; the one-second timer is
        // stopped separately in onStop.
        removeCallbacks(reloadTodayTreasureRunnable)
        removeCallbacks(refreshTodayTreasureRunnable)
    }

    private fun showInviteDialog() {
        // Reads the view model's treasureState directly rather than the LiveData value.
        val state = todayBrileLioViewModel.treasureState
        if (state == null) return
        val brileLioData = state.data
        if (brileLioData == null) return

        val elapsedTime = System.currentTimeMillis() - brileLioData.receiveTime
        val remainingTime = brileLioData.guardTime * 1000L - elapsedTime

        // Inviting is blocked while a failed guard's time is still running. For example, guardTime
        // 60 received 20000 ms ago leaves 40000 ms, so the toast is shown and no dialog opens.
        if (brileLioData.guardStatus == BrileLioStatus.GUARD_FAIL && remainingTime > 0) {
            ToastUtil.show(R.string.toast_invite_fail_for_guard_fail_time)
            return
        }
        // If the router returns no fragment, nothing is shown. The treasure data goes to the
        // dialog as a Parcelable under extra_guard_treasure.
        val dialog = Router.getFragment("/brileLioInviteMember") as BaseDialogFragment?
        if (dialog != null) {
            dialog.arguments = Bundle().apply {
                putParcelable("extra_guard_treasure", brileLioData)
            }
            dialog.show(this@TodayTreasureFragment.childFragmentManager, "brileLioInviteMember")
        }
    }

    private fun startRefreshTimer() {
        // Posts a single tick. refreshTimerRunnable reposts itself after each update, so ticks
        // repeat every second until stopRefreshTimer removes the pending one.
        postDelayed(refreshTimerRunnable, 1000L)
    }

    private fun stopRefreshTimer() {
        removeCallbacks(refreshTimerRunnable)
    }

    private val refreshTimerRunnable = Runnable {
        updateRefreshTime()
        startRefreshTimer()
    }

    private fun updateRefreshTime() {
        // Reads the latest LiveData value on each tick; no value or no data hides both countdown
        // texts.
        val treasureData = todayBrileLioViewModel.treasureLiveData.value?.data
        if (treasureData == null) {
            binding.tvCountDown.gone()
            binding.tvRefreshTime.gone()
            return
        }
        val elapsedTime = System.currentTimeMillis() - treasureData.receiveTime
        val treasureStatus = treasureData.guardStatus
        binding.tvCountDown.visible()
        // The guard countdown runs only while GUARDING or GUARD_FAIL and is clamped at zero. Any
        // other status shows the full guard duration.
        if (treasureStatus == BrileLioStatus.GUARDING || treasureStatus == BrileLioStatus.GUARD_FAIL) {
            binding.tvCountDown.text = formatElapsed(
                max(treasureData.guardTime * 1000L - elapsedTime, 0L)
            )
        } else {
            binding.tvCountDown.text = formatElapsed(
                treasureData.guardTime * 1000L
            )
        }
        binding.tvRefreshTime.visible()
        // The refresh countdown is clamped the same way. For example, refreshTime 120 received
        // 130000 ms ago gives max(120000 - 130000, 0) = 0.
        binding.tvRefreshTime.text = formatElapsed(
            max(treasureData.refreshTime * 1000L - elapsedTime, 0L)
        )
    }

    override fun onStart() {
        super.onStart()
        // The timer runs only while the fragment is started, so the countdowns stop updating in
        // the background.
        startRefreshTimer()
    }

    override fun onStop() {
        super.onStop()
        stopRefreshTimer()
    }

    private fun showTreasureHistory() {
        // History and intro open the same routed dialog under the same tag; extra_tab selects the
        // page, with 0 passed here and 1 in showTreasureIntro.
        val dialog = Router.getFragment("/brileLioHistoryIntro") as BaseDialogFragment?
        if (dialog != null) {
            dialog.arguments = Bundle().apply {
                putInt("extra_tab", 0)
            }
            dialog.show(this@TodayTreasureFragment.childFragmentManager, "brileLioHistoryIntro")
        }
    }

    private fun showTreasureIntro() {
        val dialog = Router.getFragment("/brileLioHistoryIntro") as BaseDialogFragment?
        if (dialog != null) {
            dialog.arguments = Bundle().apply {
                putInt("extra_tab", 1)
            }
            dialog.show(this@TodayTreasureFragment.childFragmentManager, "brileLioHistoryIntro")
        }
    }
}
