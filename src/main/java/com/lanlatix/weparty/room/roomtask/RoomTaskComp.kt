/*
 * Shows the room owner one of two entry panels in a room screen: a coin-exchange (Aladdin) panel
 * or the current room task panel, picked by the completed-task count from the task view model.
 * onCreate sets up the click handlers and then subscribes to the view model's LiveData. onResume
 * and onNewIntent call updateVisibility, which hides both panels for non-owners and asks for fresh
 * task info for owners. A tap on the Aladdin panel either exchanges coins and opens a take-coin
 * dialog, or routes to the task page. Effect data swaps the idle image for a looping animation
 * loaded from a file.
 */
package com.lanlatix.weparty.room.roomtask

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.drawabletoolbox.FluidFrameDrawableBuilder
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewHitUtil
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.operate.RoomOperateProvider
import com.lanlatix.weparty.room.roomtask.taskmonitor.monitor.getNewUserInMicMonitor
import com.lanlatix.weparty.room.roomtask.taskmonitor.monitor.normalUserInMicMonitor
import com.lanlatix.weparty.room.roomtask.viewmodel.EffectViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.module.roomtask.data.TaskInfo
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import databinding.RoomAladdinBinding
import databinding.RoomTaskBinding
import java.io.File
import app.common.LazyFactory
import logging.Logger
import bonus.BonusInfo as RoomRandomStartInfo
import reward.RewardItem
import roomtaskservice.RoomTaskService
import taskmonitor.TaskMonitorManager
import toast.ToastUtil
import viewext.dp
import viewext.hide
import viewext.show

class RoomTaskComp(
    private val lifecycleOwner: LifecycleOwner,
    val roomAladdin: RoomAladdinBinding,
    val roomTask: RoomTaskBinding,
    private val operateProvider: RoomOperateProvider?
) : ViewComponent(lifecycleOwner) {

    /**
     * Can be null, so every use is a null-safe call; while it is null, nothing is observed and
     * neither panel is shown by this component.
     */
    private val roomTaskViewModel by LazyFactory.create { RoomTaskService.getRoomTaskViewModel(owner()) }
    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }
    private val effectViewModel by viewModels<EffectViewModel>()

    /**
     * Re-runs the owner check when the room is reopened, so task info is requested again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        updateVisibility()
    }

    private fun initView() {
        roomAladdin.activityLayout.setOnClickListener {
            val roomRandomStartInfo = roomTaskViewModel?.getAladdinInfoLiveData()?.value
            val roomId = RoomManager.getCurrentRoomId()
            // Coins can only be exchanged when the random start status is 1 and the room is known;
            // otherwise the tap just opens the task page.
            if (null != roomRandomStartInfo && roomRandomStartInfo.status == 1 && roomId != null) {
                // The LiveData carries a pair: on success, second is the coin amount passed to the
                // dialog; on failure, second is an error code, e.g. (false, 518) shows the
                // not-enough-coin toast. Each tap adds another observer tied to lifecycleOwner.
                roomTaskViewModel?.exchangeCoinBonus(roomId)?.observe(lifecycleOwner) {
                    if (it.first) {
                        showTakeCoinDialog(it.second)
                    } else {
                        when (it.second) {
                            518L -> ToastUtil.showToast(R.string.room_aladdin_exchange_fail_not_enough_coin)
                            502L -> ToastUtil.showToast(R.string.room_aladdin_exchange_fail_no_permission)
                            else -> ToastUtil.showToast(R.string.room_aladdin_exchange_fail_retry)
                        }
                    }
                }
            } else {
                // With no attached activity the tap does nothing.
                activity?.let { Router.build(it, "/roomTask").navigate() }
            }
        }

        roomTask.activityLayout.setOnClickListener {
            activity?.let { Router.build(it, "/roomTask").navigate() }
        }
    }

    /**
     * Click handlers are set before observing, so panels made visible by the first emission
     * already respond to taps.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    private fun observeViewModel() {
        // Clearing earlier observers first keeps a repeated call from stacking handlers on this
        // LiveData; the other LiveData below are not cleared this way.
        roomTaskViewModel?.getCompletedTaskCount()?.removeObservers(lifecycleOwner)
        roomTaskViewModel?.getCompletedTaskCount()?.observe(lifecycleOwner) {
            // A non-owner sees neither panel, whatever the count.
            if (!memberViewModel.isCurrentUserOwner()) {
                roomAladdin.activityLayout.hide()
                roomTask.activityLayout.hide()
                return@observe
            }
            // A count of 2 shows the Aladdin panel, 1 shows the task panel, and any other value
            // (0, 3, ...) hides both. Both shown cases register the mic monitors and start
            // TaskMonitorManager on every such emission.
            when (it) {
                2 -> {
                    roomAladdin.activityLayout.show()
                    roomTask.activityLayout.hide()
                    TaskMonitorManager.let { monitor ->
                        monitor.addMonitor(getNewUserInMicMonitor())
                        monitor.addMonitor(normalUserInMicMonitor)
                        monitor.start()
                    }
                }

                1 -> {
                    roomAladdin.activityLayout.hide()
                    roomTask.activityLayout.show()
                    TaskMonitorManager.let { monitor ->
                        monitor.addMonitor(getNewUserInMicMonitor())
                        monitor.addMonitor(normalUserInMicMonitor)
                        monitor.start()
                    }
                }

                else -> {
                    roomAladdin.activityLayout.hide()
                    roomTask.activityLayout.hide()
                }
            }
        }

        roomTaskViewModel?.getAladdinInfoLiveData()?.observe(lifecycleOwner) {
            updateAladdinCoin(it)
        }

        effectViewModel.getEffectLiveData().observe(lifecycleOwner) {
            // A null effect falls back to the static idle image.
            if (it == null) {
                Logger.d("RoomTaskComp", "aladdinEffectLiveData, VapcEffectInfo is null")
                roomAladdin.ivAladdinIdle.show()
                roomAladdin.flAladdinEffect.hide()
                return@observe
            }
            roomAladdin.ivAladdinIdle.hide()
            roomAladdin.flAladdinEffect.show()
            // The container is emptied so that it holds only the AnimView created for the newest
            // effect.
            roomAladdin.flAladdinEffect.removeAllViews()
            val animView = AnimView(roomAladdin.flAladdinEffect.context)
            roomAladdin.flAladdinEffect.addView(animView)
            // The cast holds because adding a view to a FrameLayout without params gives it
            // FrameLayout.LayoutParams.
            val params = animView.layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            animView.layoutParams = params
            animView.setMute(true)
            // With Int.MAX_VALUE as the loop count, the animation repeats for as long as the view
            // lives.
            animView.setLoop(Int.MAX_VALUE)
            animView.autoDismiss(false) // 默认首次播放完成后会自动释放，此处调用该方法取消
            animView.setScaleType(ScaleType.FIT_CENTER) //缩放模式
            animView.startPlay(File(it.path))
        }
        roomTaskViewModel?.getCurrentTask()?.observe(lifecycleOwner) {
            // A null task is skipped, so the last bound task stays on screen.
            it ?: return@observe
            bindTask(it)
        }
        roomTaskViewModel?.getAllTasksComplete()?.observe(lifecycleOwner) {
            // The emitted value is ignored; every emission shows the finish dialog when the router
            // returns a fragment for that key.
            Router.getFragment("ownerRoomTaskFinish")?.let { f ->
                (f as BaseDialogFragment).show(getFragmentManager())
            }
        }
    }

    /**
     * Does not show panels itself. For owners it only calls getRoomTaskInfo(false), leaving
     * visibility to the completed-count observer. The lifecycle check keeps views from being
     * touched before onCreate or after destroy.
     */
    private fun updateVisibility() {
        if (!memberViewModel.isCurrentUserOwner()) {
            if (isCreated() && !isDestroyed()) {
                roomAladdin.activityLayout.hide()
                roomTask.activityLayout.hide()
            }
        } else {
            roomTaskViewModel?.getRoomTaskInfo(false)
        }
    }

    private fun showTakeCoinDialog(curCoin: Long) {
        // If the router returns no fragment, no dialog is shown and the method returns.
        val dialog = Router.getFragment("/takeCoinDialog") as BaseDialogFragment? ?: return
        val param = Bundle()
        param.putLong("extra_coin", curCoin)
        // Fade towards the operate item when it is shown, else towards a screen corner
        operateProvider?.getOperateItemById(4)?.let {
            with(ViewHitUtil.getLocationOnScreen(it)) {
                param.putInt("extra_fade_x", this[0])
                param.putInt("extra_fade_y", this[1])
            }
        } ?: run {
            // Fallback numbers: with a 1080 px screen width and 36dp = 108 px, RTL gives x = 972,
            // y = 972, and LTR gives x = 108, y = 972. y is taken from the screen width in both
            // branches.
            if (ScreenUtil.isRtl()) {
                param.putInt("extra_fade_x", ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(36f))
                param.putInt("extra_fade_y", ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(36f))
            } else {
                param.putInt("extra_fade_x", ScreenUtil.dp2px(36f))
                param.putInt("extra_fade_y", ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(36f))
            }
        }
        dialog.let {
            it.arguments = param
            it.show(getFragmentManager())
        }
    }

    private fun updateAladdinCoin(data: RoomRandomStartInfo) {
        // The effect check is driven by status alone, before the coin text is handled.
        effectViewModel.checkAndSetAladdinEffect(data.status)
        // A bonus of 0 or less hides the coin label instead of showing "0".
        if (data.coinBonus > 0L) {
            roomAladdin.tvAladdinCoin.show()
            roomAladdin.tvAladdinCoin.text =
                ResourceUtil.getString(R.string.room_aladdin_coin_bonus, data.coinBonus.toString())
        } else {
            roomAladdin.tvAladdinCoin.hide()
        }
    }

    private fun bindTask(task: TaskInfo) {
        // first() requires at least one icon URL; an empty list throws NoSuchElementException.
        roomTask.ivTaskIcon.setImageUrl(task.taskIconUrl.first())
        roomTask.tvTaskName.text = task.getTaskName(getLanguageManager().getLocale().getLanguage())
        // Status 1 marks the task finished and starts the animated border from the shared
        // drawable. Any other status hides both and stops the animation.
        if (task.taskStatus == 1) {
            roomTask.ivTaskIsFinish.show()
            roomTask.vFluid.show()
            roomTask.vFluid.fluidFrameDrawable = fluidFrameDrawable
            roomTask.vFluid.refreshFluid()
        } else {
            roomTask.ivTaskIsFinish.hide()
            roomTask.vFluid.hide()
            roomTask.vFluid.stopFluid()
        }
        // Each reward becomes one RewardItem. An expired-type reward shows days, found by dividing
        // rewardDuration by 60, 60 and 24 with integer division: 172800 gives 2 and 100000 gives
        // 1. Any other reward shows its count.
        roomTask.rewardListView.bindRewards(task.rewardInfo.map { reward ->
            RewardItem(
                iconUrl = reward.rewardResourceUrl,
                desc = if (reward.isExpiredReward()) {
                    ResourceUtil.getString(
                        R.string.room_task_reward_desc_for_time_expired,
                        reward.getRewardName(getLanguageManager().getLocale().getLanguage()),
                        (reward.rewardDuration / 60 / 60 / 24).toString()
                    )
                } else {
                    ResourceUtil.getString(
                        R.string.room_task_reward_desc_for_item_count,
                        reward.getRewardName(getLanguageManager().getLocale().getLanguage()),
                        reward.rewardNum.toString(),
                    )
                }
            )
        })
    }

    companion object {
        /**
         * Built once and shared by every instance. The six colours map to the six positions as two
         * bands, gold then pink. Each band's alpha goes 00, FF, 00, so it fades in and out, and
         * one cycle lasts 4000 ms.
         */
        private val fluidFrameDrawable =
            FluidFrameDrawableBuilder()
                .cornerRadius(8.dp)
                .strokeWidth(2.dp)
                .colors(
                    intArrayOf(
                        Color.parseColor("#00FFDD81"),
                        Color.parseColor("#FFFFDD81"),
                        Color.parseColor("#00FFDD81"),
                        Color.parseColor("#00E656FF"),
                        Color.parseColor("#FFE656FF"),
                        Color.parseColor("#00E656FF")
                    )
                )
                .positions(floatArrayOf(0f, 0.17f, 0.33f, 0.5f, 0.67f, 0.84f))
                .duration(4000L)
                .build()
    }
}
