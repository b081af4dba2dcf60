/*
 * Lets the player pick two or four players and a coin bet from a fixed ladder, then asks the
 * activity-scoped LudoViewModel to start a game in the given mode. onCreate seeds the selection
 * from the injected betAmount and maxPlayerNum, and initViews then binds the mode label, player
 * checks, bet stepper and buttons. betNumIndex and playerNum hold the selection that onPlayClick
 * reads after a coin balance check.
 */
package com.lanlatix.weparty.ludo.mode

import viewext.dp
import viewext.showView
import viewext.hideView
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameStatus
import com.lanlatix.weparty.ludo.manager.getLudoManager
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.ludo.R
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModelFactory
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.module.wallet.data.Currency
import view.click.SoundClickListener as ClickListenerWrapper
import databinding.LayoutGamePlayerNumSelectBinding
import toast.ToastUtil
import resource.Resource

class LudoGamePlayerNumSelectFragment : BaseFragment(R.layout.layout_game_player_num_select) {

    /**
     * Read in onCreate after Router.inject and in initViews; a null mode leaves the label empty
     * and makes Play do nothing.
     */
    var mode: LudoGameMode? = null
    var betAmount: Int? = null
    var maxPlayerNum: Int? = null

    private val binding: LayoutGamePlayerNumSelectBinding by viewBinding(LayoutGamePlayerNumSelectBinding::bind)
    /**
     * Index into BET_NUM_LIST, not an amount: index 2 means a 500 coin bet.
     */
    private var betNumIndex = 0
    private var playerNum = 2
    private val ludoViewModel: LudoViewModel by activityViewModels { LudoViewModelFactory() }

    private fun clickExitBtn() {
        // Only a game in the Matching status is closed through the view model, with a loading
        // indicator until its result is toasted.
        if (getLudoManager().gameInfo?.gameStatus == LudoGameStatus.Matching) {
            showLoading()
            ludoViewModel.closeLudoGame().observe(viewLifecycleOwner) {
                dismissLoading()
                ToastUtil.showResult(it)
            }
        } else {
            ludoViewModel.postCurrentUid()
        }
    }

    private fun initBetLayout() {
        // With bets hidden the index is forced to 0, so the balance check and the init request
        // both use the first ladder entry.
        if (LudoGameManager.isBetHidden()) {
            betNumIndex = 0
            binding.betCl.hideView()

            // Without the bet row the content area shrinks from 186dp to 116dp and is pushed lower
            // to fill the space.
            binding.contentCl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = 116.dp
                topMargin = 50.dp
            }
            binding.buttonCl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = 32.dp
            }
        } else {
            binding.betCl.showView()
            binding.contentCl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = 186.dp
                topMargin = 16.dp
            }
            binding.buttonCl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = 16.dp
            }
            updateBetCoinNum()
            // The plus and minus buttons are disabled at the ladder ends by updateBetCoinNum,
            // which keeps the index within 0 to 5.
            binding.betPlusButton.setOnClickListener(ClickListenerWrapper {
                betNumIndex++
                updateBetCoinNum()
            })
            binding.betMinusButton.setOnClickListener(ClickListenerWrapper {
                betNumIndex--
                updateBetCoinNum()
            })
        }
    }

    private fun initCheckList() {
        updateCheckMode()
        binding.twoPlayersCheck.setOnClickListener(ClickListenerWrapper {
            playerNum = 2
            updateCheckMode()
        })
        binding.fourPlayersCheck.setOnClickListener(ClickListenerWrapper {
            playerNum = 4
            updateCheckMode()
        })
    }

    private fun onPlayClick() {
        val m = mode ?: return
        val coinBalance = WalletDialogHelper.getBalance(Currency.Coin)
        // The balance is compared against the selected bet: a balance of 300 at index 2 (500)
        // opens the wallet dialog and stops here.
        if (coinBalance < BET_NUM_LIST[betNumIndex]) {
            // If the fragment has no activity, it returns without a dialog or a game request.
            WalletDialogHelper.showWalletNotSufficientDialog(activity ?: return, childFragmentManager, Currency.Coin)
            return
        }
        ludoViewModel.initLudoGame(
            m,
            playerNum,
            BET_NUM_LIST[betNumIndex],
        ).observe(viewLifecycleOwner) {
            // Success needs no handling here; only a failure is surfaced as a toast.
            when (it) {
                is Resource.Success -> {

                }
                is Resource.Failure -> {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    private fun updateBetCoinNum() {
        // An out-of-range index leaves the buttons and text unchanged.
        if (betNumIndex < 0 || betNumIndex >= BET_NUM_LIST.size) {
            return
        }
        // At index 5 (100_000) plus is disabled; at index 0 minus is disabled.
        binding.betPlusButton.isEnabled = betNumIndex < (BET_NUM_LIST.size - 1)
        binding.betMinusButton.isEnabled = betNumIndex > 0
        val betNum = BET_NUM_LIST[betNumIndex]
        binding.betNumText.text = "$betNum"
    }

    private fun updateCheckMode() {
        // Any value other than 2 checks the four-player option.
        if (playerNum == 2) {
            binding.twoPlayersCheck.isChecked = true
            binding.fourPlayersCheck.isChecked = false
        } else {
            binding.twoPlayersCheck.isChecked = false
            binding.fourPlayersCheck.isChecked = true
        }
    }

    override fun initViews() {
        super.initViews()

        binding.modeText.text = when (mode) {
            LudoGameMode.CLASSIC -> ResourceUtil.getString(R.string.ludo_classic_mode)
            LudoGameMode.QUICK -> ResourceUtil.getString(R.string.ludo_quick_mode)
            else -> ""
        }

        initCheckList()
        initBetLayout()
        binding.playButton.setOnClickListener(ClickListenerWrapper {
            onPlayClick()
        })
        binding.exitButton.setOnClickListener(ClickListenerWrapper {
            clickExitBtn()
        })
        binding.toggleButton.setOnClickListener(ClickListenerWrapper {
            // Passes the current mode, or CLASSIC when none was given.
            ludoViewModel.setGameMode(mode ?: LudoGameMode.CLASSIC)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        // betAmount 1_000 gives index 3; a null or unlisted amount such as 250 gives -1, which
        // falls back to 0.
        betNumIndex = BET_NUM_LIST.indexOfFirst { it == betAmount }.takeIf { it >= 0 } ?: 0
        // Only 2 or 4 is accepted; 3 or null falls back to 2.
        playerNum = MAX_PLAYER_NUM_LIST.firstOrNull { it == maxPlayerNum } ?: 2
    }

    companion object {
        /**
         * Kept in ascending order so the plus button raises the bet and the minus button lowers
         * it.
         */
        private val BET_NUM_LIST = arrayListOf(0, 100, 500, 1_000, 10_000, 100_000)
        private val MAX_PLAYER_NUM_LIST = arrayListOf(2, 4)
    }
}
