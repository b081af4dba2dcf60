/*
 * Shows a ludo game's result as a full-width dialog that cannot be cancelled. It contains a list
 * of each player's result, a looping win or lose video with a matching sound, and two buttons
 * whose actions depend on whether the game is over and whether the current user created it.
 * initViews, loadData and onStart all read resultData, so it has to be set before the view is
 * built. When resultData is null, the dialog treats the game as over, the user as having lost and
 * the list as empty. Exit and restart go through the activity-scoped LudoViewModel.
 */
package com.lanlatix.weparty.ludo.dialog

import viewext.visible
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.game.GameButton
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.dp
import com.lanlatix.weparty.App
import com.lanlatix.weparty.ludo.R
import com.lanlatix.weparty.module.gamehub.ludo.data.GamePlayerResult
import com.lanlatix.weparty.module.gamehub.ludo.data.GameResultDialogData
import com.lanlatix.weparty.data.GameWin
import com.lanlatix.weparty.module.sound.data.Sound as LudoSound
import com.lanlatix.weparty.ludo.manager.getLudoManager
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.tencent.qgame.animplayer.util.ScaleType
import toast.ToastUtil
import viewbinder.PlayerResultItemBinder
import databinding.DialogGameResultBinding
import resource.Resource
import app.common.fastLazy as lazyDelegate

class GameResultDialog : BaseDialogFragment(R.layout.dialog_game_result) {

    /**
     * This is filled by the binder from the arguments, or set directly. A null value gives the
     * game-over, lost, empty-list layout.
     */
    var resultData: GameResultDialogData? = null

    private val binding: DialogGameResultBinding by viewBinding(DialogGameResultBinding::bind)

    /**
     * The view model is scoped to the hosting activity, so every fragment there that asks for it
     * gets the same instance.
     */
    private val ludoViewModel: LudoViewModel by activityViewModels { LudoViewModelFactory() }

    private val adapter by lazyDelegate { MultiTypeListAdapter<GamePlayerResult>() }

    /**
     * This is true only when gameInfo and its creator are both known and equal the current uid. A
     * missing gameInfo counts as not the creator.
     */
    private val isAmCreator: Boolean
        get() {
            val current = ProfileManager.currentUid()
            val creator = getLudoManager().gameInfo?.gameCreator
            return creator != null && current == creator
        }

    /**
     * This finds the current user's own entry in plays by id. With no entry or no resultData, the
     * dialog takes the losing path.
     */
    private val isWin: Boolean
        get() {
            val currentUid = ProfileManager.currentUid()
            val selfResult = resultData?.plays?.firstOrNull { it.id == currentUid }
            return selfResult != null && selfResult.win == GameWin.WIN.win
        }

    override fun initViews() {
        super.initViews()
        binding.playerList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The item binder receives a callback that forwards its argument to
        // ludoViewModel.getPlayerInfo.
        adapter.register(GamePlayerResult::class.java, PlayerResultItemBinder {
            ludoViewModel.getPlayerInfo(it)
        })
        binding.playerList.adapter = adapter

        // A missing isGameOver flag counts as game over, which picks creator or player controls.
        // An explicit false uses the still-running layout.
        val over = resultData?.isGameOver ?: true
        if (over) {
            if (isAmCreator) {
                showCreatorGameOver()
            } else {
                showPlayerGameOver()
            }
        } else {
            showUnGameOver()
        }
        // Only scale and looping are set here; playback starts in onStart and stops in onStop.
        binding.resultAv.setScaleType(ScaleType.FIT_CENTER) //视频适应
        binding.resultAv.setLoop(Int.MAX_VALUE) //循环播放
        if (isWin) {
            //赢了
            val cs = ConstraintSet()
            cs.clone(binding.root)
            // "H,750:592" derives the video's height from its width: a 375dp-wide view gets
            // 375*592/750 = 296dp.
            cs.setDimensionRatio(R.id.result_av, "H,750:592")
            cs.applyTo(binding.root)
            // The sound plays here rather than in onStart, so it is not replayed each time the
            // dialog restarts.
            App.instance.getSoundPlayer().play(LudoSound.WIN.soundName)
        } else {
            //输了
            val layoutParams = binding.contentCl.layoutParams as ConstraintLayout.LayoutParams
            // On a loss, the content moves 192dp down and the video is taller at 750:704, so a
            // 375dp width gives 352dp.
            layoutParams.topMargin = dp(192f)
            binding.contentCl.layoutParams = layoutParams
            val cs = ConstraintSet()
            cs.clone(binding.root)
            cs.setDimensionRatio(R.id.result_av, "H,750:704")
            cs.applyTo(binding.root)
            App.instance.getSoundPlayer().play(LudoSound.LOST.soundName)
        }
    }

    /**
     * End is made visible and exits and then dismisses. Restart gets the restart label and the
     * large size, and each click observes restartGame: success closes the dialog, failure shows an
     * error toast, and other states are ignored.
     */
    private fun showCreatorGameOver() {
        binding.endButton.visible()
        binding.endButton.setOnClickListener {
            ludoViewModel.exitGame()
            dismiss()
        }
        binding.restartButton.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_restart)
        binding.restartButton.buttonSize = GameButton.GameButtonSize.Large
        binding.restartButton.setOnClickListener {
            ludoViewModel.restartGame().observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        dismiss()
                    }
                    is Resource.Failure -> {
                        ToastUtil.showError(it)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Non-creators cannot restart a finished game, so only end stays active. End's visibility is
     * left to the layout.
     */
    private fun showPlayerGameOver() {
        binding.restartButton.isEnabled = false
        binding.endButton.setOnClickListener {
            ludoViewModel.exitGame()
            dismiss()
        }
    }

    /**
     * While the game is still running, restart just closes the dialog without calling the view
     * model, and end exits the game.
     */
    private fun showUnGameOver() {
        binding.restartButton.setOnClickListener { dismiss() }
        binding.endButton.setOnClickListener {
            ludoViewModel.exitGame()
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        // A null resultData submits an empty list.
        adapter.forceSubmit(resultData?.plays ?: emptyList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Nothing plays while the fragment has no context. The chosen asset matches the win or
        // lose branch taken in initViews.
        context?.let { mContext ->
            if (isWin) {
                binding.resultAv.startPlay(mContext.assets, "game_result_win.mp4")
            } else {
                binding.resultAv.startPlay(mContext.assets, "game_result_lost.mp4")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // This pairs with startPlay in onStart, so the video does not keep running while the
        // dialog is stopped.
        binding.resultAv.stopPlay()
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // The window spans the full width, wraps its height and sits centred over a 70% dim with a
        // transparent background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.attributes = window.attributes.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.7f
        }
        // Neither a back press nor an outside touch closes the dialog, so the user has to leave
        // through its buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }
}
