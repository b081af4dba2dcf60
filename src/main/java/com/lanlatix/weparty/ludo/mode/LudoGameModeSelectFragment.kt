/*
 * Lets the player choose between the classic and quick Ludo modes, then either confirm that choice
 * or leave. In onCreate, Router.inject fills mode from the fragment arguments, and that value
 * seeds selectedMode. initViews wires the two check boxes so that exactly one of them stays
 * checked, through updateCheckMode. The confirm button passes the choice to the activity-scoped
 * LudoViewModel, and the exit button either closes a game that is still matching or exits.
 */
package com.lanlatix.weparty.ludo.mode

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameStatus
import com.lanlatix.weparty.ludo.manager.getLudoManager
import com.lanlatix.weparty.ludo.databinding.LayoutGameModeSelectBinding
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModelFactory
import com.lanlatix.weparty.ludo.R
import toast.ToastUtil
import view.click.SoundClickListener as ClickListenerWrapper

class LudoGameModeSelectFragment : BaseFragment(R.layout.layout_game_mode_select) {

    private val binding: LayoutGameModeSelectBinding by viewBinding(LayoutGameModeSelectBinding::bind)

    /**
     * Router.inject writes this from the arguments, and onCreate reads it only once, so setting it
     * afterwards leaves the selection unchanged.
     */
    var mode: LudoGameMode? = null

    /**
     * Holds the mode currently shown as checked, which stays CLASSIC until onCreate copies an
     * injected mode.
     */
    private var selectedMode: LudoGameMode = LudoGameMode.CLASSIC

    /**
     * Scoped to the activity, so the confirmed mode and the exit requests go to the view model
     * that the host activity shares.
     */
    private val ludoViewModel: LudoViewModel by activityViewModels { LudoViewModelFactory() }

    /**
     * A null gameInfo, or any status other than Matching, falls through to a plain exitGame call.
     */
    private fun clickExitBtn() {
        val info = getLudoManager().gameInfo
        // While still matching, the room is quit and the result is reported to the user
        if (info?.gameStatus == LudoGameStatus.Matching) {
            showLoading()
            ludoViewModel.closeLudoGame().observe(viewLifecycleOwner) {
                ToastUtil.showResult(it)
            }
            dismissLoading()
            return
        }
        ludoViewModel.exitGame()
    }

    private fun initCheckList() {
        // Syncs the check boxes once before the listeners are attached, so the injected or default
        // mode appears at once.
        updateCheckMode()
        binding.classicCheck.setOnClickListener(ClickListenerWrapper {
            selectedMode = LudoGameMode.CLASSIC
            updateCheckMode()
        })
        binding.quickCheck.setOnClickListener(ClickListenerWrapper {
            selectedMode = LudoGameMode.QUICK
            updateCheckMode()
        })
    }

    private fun updateCheckMode() {
        // Any mode other than CLASSIC is shown as quick.
        if (selectedMode == LudoGameMode.CLASSIC) {
            binding.classicCheck.isChecked = true
            binding.quickCheck.isChecked = false
        } else {
            binding.classicCheck.isChecked = false
            binding.quickCheck.isChecked = true
        }
    }

    override fun initViews() {
        super.initViews()
        initCheckList()
        binding.confirmBtn.setOnClickListener(ClickListenerWrapper {
            ludoViewModel.setSelectedGameMode(selectedMode)
        })
        binding.exitBtn.setOnClickListener(ClickListenerWrapper {
            clickExitBtn()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the fallback below, because it is what assigns mode.
        Router.inject(this)
        selectedMode = mode ?: LudoGameMode.CLASSIC
    }
}
