/*
 * Shows a full-screen bottom dialog for the current room's rocket: a list of three rocket tabs, an
 * energy bar, a launch pad with looping VAP animations and a countdown timer. loadData asks
 * RocketViewModel for rocket info, and the levelChange pair of level and energy drives the tab
 * selection, the launch pad rocket and the energy bar. Each notifications emission repeats that
 * fetch. Tab choices arrive through onLevelRocketSelected from RocketLevelListener. The countdown
 * calls updateLeftTime each second and reruns loadData two seconds after it ends, and destroying
 * the view cancels it and stops both animation views.
 */
package com.lanlatix.weparty.game.rocket.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.aab.util.runDelayed
import com.lanlatix.frame.util.endOfDay
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.databinding.DialogRocketPanelBinding
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.lanlatix.weparty.game.rocket.adapter.RocketTabItemBinder
import com.lanlatix.weparty.game.rocket.comp.RocketLevelRewardComp
import com.lanlatix.weparty.game.rocket.comp.RocketRandListComp
import com.lanlatix.weparty.game.rocket.viewmodel.RocketViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import com.lanlatix.weparty.room.RoomManager
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import java.util.Date
import java.util.TimeZone
import model.RocketTab
import listener.RocketLevelListener
import logging.Logger
import viewext.DimenUtil
import viewext.gone
import viewext.hide
import viewext.show
import resource.Resource
import app.common.createLazy
import app.ui.decoration.BottomSpacingDecoration

class RocketPanelDialog : BaseDialogFragment(R.layout.dialog_rocket_panel), RocketLevelListener {

    private val binding by viewBinding { DialogRocketPanelBinding.bind(it) }

    private val rocketViewModel by viewModels<RocketViewModel> { DefaultViewModelFactory() }

    private val rocketTabsAdapter = MultiTypeAdapter()
    /**
     * The list is ordered highest level first, so LEVE3 sits at the top. The same RocketTab
     * objects are kept and their selected flags are changed in place, then handed to the adapter
     * again.
     */
    private val rocketTabsList by createLazy {
        arrayListOf(
            RocketTab(RocketLevel.LEVE3),
            RocketTab(RocketLevel.LEVE2),
            RocketTab(RocketLevel.LEVE1)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.BottomDialog)

        Router.inject(this)
    }

    override fun initComponents() {
        super.initComponents()

        RocketLevelRewardComp(this, binding).start()
        RocketRandListComp(this, binding.rankCl).start()
    }

    override fun initViews() {
        super.initViews()
        // This dialog is passed to the binder, and it implements RocketLevelListener, whose
        // onLevelRocketSelected handles a level choice.
        rocketTabsAdapter.register(RocketTab::class.java, RocketTabItemBinder(this))
        binding.rankRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rankRecyclerView.addItemDecoration(BottomSpacingDecoration(DimenUtil.dp(3)))
        binding.rankRecyclerView.adapter = rocketTabsAdapter
        // The adapter is given the list and then told to redraw, because the list itself holds the
        // selection state.
        rocketTabsAdapter.setItems(rocketTabsList)
        rocketTabsAdapter.notifyDataSetChanged()

        binding.ruleBtn.setOnClickListener {
            (Router.getFragment("/game/rocket/rule") as BaseDialogFragment?)?.show(childFragmentManager)
        }
        binding.recordBtn.setOnClickListener {
            (Router.getFragment("/game/rocket/record") as BaseDialogFragment?)?.show(childFragmentManager)
        }

        binding.bgEffect.setScaleType(ScaleType.FIT_CENTER)
        // Int.MAX_VALUE loops make both animations play in practice without end.
        binding.bgEffect.setLoop(Int.MAX_VALUE)

        binding.rocketEffectView.setScaleType(ScaleType.CENTER_CROP)
        binding.rocketEffectView.setLoop(Int.MAX_VALUE)

        binding.closeBtn.setOnClickListener { dismiss() }
        binding.bottomCloseBtn.setOnClickListener { dismiss() }
    }

    override fun loadData() {
        super.loadData()
        // A new timer is made on each call. When it finishes it calls loadData again, so the
        // countdown restarts for the next period.
        startCountDown()

        // Without a current room no fetch is made, but the countdown still runs.
        val roomId = RoomManager.currentRoomId() ?: return
        rocketViewModel.getRocketInfo(roomId, getReward = true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        rocketViewModel.levelChange.observe(viewLifecycleOwner) {
            // The launch pad is only rebuilt when the level actually changes, so energy-only
            // updates do not restart the rocket animation.
            if (selectedRocketLevel != it.first) {
                selectedRocketLevel = it.first
                updateLaunchPadRocket()
            }
            rocketTabsList.forEach { t -> t.selected = t.level == it.first }
            rocketTabsAdapter.setItems(rocketTabsList)
            rocketTabsAdapter.notifyDataSetChanged()
            // The second value of the pair is turned into an integer energy percent.
            updateEnergyProgress(it.second.toInt())
        }

        rocketViewModel.notifications.observe(viewLifecycleOwner) {
            val roomId = RoomManager.currentRoomId() ?: return@observe
            // Every notification triggers a full refresh with getReward set to true.
            rocketViewModel.getRocketInfo(roomId, getReward = true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleanup is tied to the view's lifecycle, so it runs while the binding still points at
        // live views.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                countDownTimer?.cancel()
                // The listener is cleared before stopPlay. Otherwise the onVideoDestroy set in
                // playRocketVapVideo would start playback again during teardown.
                binding.bgEffect.setAnimListener(null)
                binding.bgEffect.stopPlay()

                binding.rocketEffectView.setAnimListener(null)
                binding.rocketEffectView.stopPlay()
            }
        })

        showLaunchPadAnimation()
    }

    private fun playRocketVapVideo(path: String) {
        // This guard matters because it is reached from asynchronous LiveData results, which can
        // arrive after the fragment has gone.
        if (!isFragmentAlive()) return
        binding.rocketIv.hide()
        binding.rocketBottomLightIv.hide()

        binding.rocketEffectView.show()
        // A running player is not started over directly. A listener is set whose onVideoDestroy
        // starts the new file, and then the current video is stopped, so the switch happens once
        // the old playback has torn down.
        if (binding.rocketEffectView.isRunning()) {
            binding.rocketEffectView.setAnimListener(object : IAnimListener {
                override fun onFailed(errorType: Int, errorMsg: String?) {
                    Logger.e("tag_rocket_effect", "play error, errorType:$errorType, errorMsg:$errorMsg")
                }

                override fun onVideoDestroy() {
                    if (!isFragmentAlive()) return
                    binding.rocketEffectView.startPlay(File(path))
                }

                override fun onVideoStart() {}

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}

                override fun onVideoComplete() {}
            })
            binding.rocketEffectView.stopPlay()
            return
        }
        binding.rocketEffectView.startPlay(File(path))
    }

    private var selectedRocketLevel: RocketLevel? = null

    override fun onLevelRocketSelected(level: RocketLevel) {
        // Levels are compared by their number, so picking the level already shown does nothing.
        // Because selectedRocketLevel is set here first, a later levelChange with the same level
        // skips the launch pad update.
        if (selectedRocketLevel?.level == level.level) return
        selectedRocketLevel = level
        rocketViewModel.onLevelSelected(
            level = level
        )
        updateLaunchPadRocket()
    }

    /**
     * 能量条总高度
     */
    private val totalEnergyBarHeightPx by createLazy {
        // This is the pixel height the energy marker moves along.
        ResourceUtil.getDimension(R.dimen.game_rocket_panel_total_energy_bar_height)
    }
    /**
     * 更新能量进度
     */
    private fun updateEnergyProgress(energy: Int) {
        // Energy is taken as a percent. For example, 45 gives 0.45, and on a 200 px bar the
        // marker's bottom margin is 90 px. Values outside 0 to 100 are not clamped here.
        val energyProgress = energy / 100f
        val pixBottomMargin = energyProgress * totalEnergyBarHeightPx

        binding.energyBar.setProgress(energyProgress)
        binding.energyBarGlow.setProgress(energyProgress)

        // An energy of 90 or more switches both bars to the second color pair.
        if (energy >= 90) {
            binding.energyBarGlow.setColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFF52CD))
            binding.energyBar.setColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFB600A9))
        } else {
            binding.energyBarGlow.setColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF00F9FF))
            binding.energyBar.setColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_990091C8))
        }

        binding.energyPercentText.text = "${energy}%"
        // The layout params are assigned back so that the new margin triggers a relayout.
        val curEnergyNumLP = binding.curEnergyNumIv.layoutParams as ConstraintLayout.LayoutParams
        curEnergyNumLP.bottomMargin = pixBottomMargin.toInt()
        binding.curEnergyNumIv.layoutParams = curEnergyNumLP
    }

    private fun showLaunchPadAnimation() {
        rocketViewModel.getLaunchPadEffectPath().observe(viewLifecycleOwner) {
            // On success the static background is swapped for the animated one. On failure the
            // static image stays and the animation view is hidden.
            when (it) {
                is Resource.Success -> {
                    binding.bgIv.gone()
                    binding.bgEffect.show()
                    binding.bgEffect.startPlay(File(it.data))
                }
                is Resource.Failure -> {
                    binding.bgIv.show()
                    binding.bgEffect.hide()
                }
            }
        }
    }

    private fun showStaticLaunchPadRocket() {
        // A missing level counts as 1. Level 2 uses the level-2 image, any level of 3 or more uses
        // the level-3 image, and anything else uses level 1. Every branch shows the rocket image
        // and its bottom light again, undoing the hides done in playRocketVapVideo.
        val isLargeRocketLv2 = (selectedRocketLevel?.level ?: 1) == 2
        val isLargeRocketLv3 = (selectedRocketLevel?.level ?: 1) >= 3
        if (isLargeRocketLv2) {
            binding.rocketIv.show()
            binding.rocketIv.setImageResource(R.drawable.game_rocket_large_level_2_ic)
            binding.rocketBottomLightIv.show()
        } else if (isLargeRocketLv3) {
            binding.rocketIv.show()
            binding.rocketIv.setImageResource(R.drawable.game_rocket_large_level_3_ic)
            binding.rocketBottomLightIv.show()
        } else {
            binding.rocketIv.show()
            binding.rocketIv.setImageResource(R.drawable.game_rocket_large_level_1_ic)
            binding.rocketBottomLightIv.show()
        }
    }

    private fun updateLaunchPadRocket() {
        // Nothing is drawn until a level is known. The static rocket is shown first so the pad is
        // not empty while the effect path loads. Success replaces it with the video, and failure
        // keeps it.
        val rocketLevel = selectedRocketLevel ?: return
        showStaticLaunchPadRocket()
        rocketViewModel.getLaunchPadRocketEffectPath(rocketLevel).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    playRocketVapVideo(it.data)
                }
                is Resource.Failure -> showStaticLaunchPadRocket()
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * The timer ticks every 1000 ms.
     */
    private class RocketCountDown(millisInFuture: Long, private val dialog: RocketPanelDialog) : CountDownTimer(millisInFuture, 1000) {

        companion object {
            private fun reloadData(dialog: RocketPanelDialog) {
                dialog.loadData()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            dialog.updateLeftTime(millisUntilFinished)
        }

        override fun onFinish() {
            // 延迟两秒后拉新数据
            runDelayed({ if (dialog.isFragmentAlive()) reloadData(dialog) }, 2000)
        }
    }

    private fun startCountDown() {
        // The duration runs from now until the time endOfDay returns for today in UTC. For
        // example, if that is 1.5 hours away, the timer gets 5,400,000 ms.
        countDownTimer = RocketCountDown(endOfDay(Date(), TimeZone.getTimeZone("UTC")).time - System.currentTimeMillis(), this)
        countDownTimer?.start()
    }

    private fun getTimeNumStr(time: Long) : String {
        // Values are padded to two digits: 7 becomes "07" and 12 stays "12".
        return if (time < 10) "0$time" else time.toString()
    }

    fun updateLeftTime(left: Long) {
        // Ticks are ignored once the fragment is no longer alive.
        if (!isFragmentAlive()) return

        // For example, left = 5,425,000 gives 1 hour. The remainder 1,825,000 gives 30 minutes,
        // and 25,000 gives 25 seconds, so the display reads 01:30:25.
        val leftHour = left / 3600000
        val leftMinute = left % 3600000 / 60000
        val leftSecond = left % 60000 / 1000

        binding.hourText.text = getTimeNumStr(leftHour)
        binding.minuteText.text = getTimeNumStr(leftMinute)
        binding.secondText.text = getTimeNumStr(leftSecond)
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is built, so its attributes are applied here, on
        // each start.
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        dialog?.let {
            it.window?.let { w ->
                val lp = w.attributes
                // The window is full screen and anchored to the bottom. A transparent background
                // lets the layout's own art show, with 70% dim behind it.
                lp.gravity = Gravity.BOTTOM
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                lp.dimAmount = 0.7f;
                w.setBackgroundDrawable(ColorDrawable(0x00000000))
                w.attributes = lp
                it.setCanceledOnTouchOutside(true)
            }
        }
    }
}
