/*
 * Shows the Ludo matching screen while a game waits for players: a title built from the game mode
 * and player count, the fee, the mic seats, and exit, back and start buttons that change with
 * whether the current user created the game. Game info is first read from the Ludo manager in
 * onCreate. observeViewModel replaces it whenever a Matching update with a different createTime
 * arrives, and updateUI then redraws the layout. Exit has three branches: the creator closes the
 * game and only sees the result, a room manager closes the game and then leaves the room, and
 * anyone else just leaves.
 */
package com.lanlatix.weparty.room.ludo.match

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import view.click.SoundClickListener as ClickListenerWrapper
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.game.GameButton
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameStatus
import com.lanlatix.weparty.ludo.manager.getLudoManager
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.room.databinding.FragmentLudoMatchingBinding
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import app.common.LazyFactory
import resource.Resource
import roomclose.RoomCloseCallback
import databinding.LudoMatchingSeatsBinding
import toast.ToastUtil
import viewext.DimenUtil
import viewext.gone
import viewext.visible

class LudoMatchingFragment : BaseFragment(com.lanlatix.weparty.room.R.layout.fragment_ludo_matching) {

    private val binding: FragmentLudoMatchingBinding by viewBinding(FragmentLudoMatchingBinding::bind)
    private val ludoViewModel by LazyFactory.create { LudoGameManager.getLudoViewModel(requireActivity()) }
    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }
    /**
     * Snapshot of the game being matched; while null, the title keeps its text, the back button
     * does nothing and no seat component is built.
     */
    private var gameInfo: LudoGameInfo? = null

    private var micSeatComp: MatchingMicSeatComp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameInfo = getLudoManager().gameInfo
    }

    /**
     * Example: a QUICK mode with maxPlayerCount 4 gives the quick string, a space, then the 4p
     * string; an unknown mode or count adds an empty part, leaving a stray leading or trailing
     * space.
     */
    private fun getGameTitle(gameInfo: LudoGameInfo): String {
        val gameModelText = when (gameInfo.gameMode) {
            LudoGameMode.CLASSIC.mode -> ResourceUtil.getString(R.string.common_classic)
            LudoGameMode.QUICK.mode -> ResourceUtil.getString(R.string.common_quick)
            else -> ""
        }
        val playerCountText = when (gameInfo.maxPlayerCount) {
            2 -> ResourceUtil.getString(R.string.common_2p)
            4 -> ResourceUtil.getString(R.string.common_4p)
            else -> ""
        }
        return "$gameModelText $playerCountText"
    }

    private fun initTitle() {
        val gameInfo = gameInfo ?: return
        binding.titleTv.text = getGameTitle(gameInfo)
        binding.gameFeeTv.text = gameInfo.gameFee.toString()
    }

    private fun onExitClick() {
        // On the creator path the room is not left; the close result is only shown as a toast.
        if (gameInfo?.amIGameCreator() == true) {
            showLoading()
            // If the view model or its close call is null, the elvis branch dismisses the loading
            // just shown so it does not stay on screen.
            ludoViewModel?.closeLudoGame()?.observe(viewLifecycleOwner) { result ->
                dismissLoading()
                ToastUtil.showResultToast(result)
            } ?: dismissLoading()
        } else if (memberViewModel.isCurrentUserManager()) {
            showLoading()
            ludoViewModel?.closeLudoGame()?.observe(viewLifecycleOwner) { result ->
                dismissLoading()
                when (result) {
                    is Resource.Success -> {
                        (activity as? RoomCloseCallback)?.leaveRoom(LeaveRoomReason.INITIATIVE)
                    }

                    is Resource.Failure -> {
                        // The room is left even when closing the game fails
                        if (result.error.serverCode != ServerCode.CANNOT_CLOSE_GAME_CREATOR_IN_ROOM.code) {
                            // This server code gets no toast.
                            ToastUtil.showResultToast(result)
                        }
                        (activity as? RoomCloseCallback)?.leaveRoom(LeaveRoomReason.INITIATIVE)
                    }
                }
            } ?: dismissLoading()
        } else {
            (activity as? RoomCloseCallback)?.leaveRoom(LeaveRoomReason.INITIATIVE)
        }
    }

    private fun onStartClick() {
        // No loading is shown here, and only a failure reaches the user, as an error toast.
        ludoViewModel?.startLudoGame()?.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {

                }

                is Resource.Failure -> ToastUtil.showErrorToast(result.error)
            }
        }
    }

    private fun updateUI() {
        initTitle()
        // Two-player games push the title down 70dp and the seat block 12dp; any other count, or
        // missing info, uses 20dp and 0.
        binding.titleCl.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = if (gameInfo?.maxPlayerCount == 2) {
                DimenUtil.dpToPx(70)
            } else {
                DimenUtil.dpToPx(20)
            }
        }
        binding.matchingMicSeatCl.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = if (gameInfo?.maxPlayerCount == 2) {
                DimenUtil.dpToPx(12)
            } else {
                0
            }
        }
        if (gameInfo?.amIGameCreator() == true) {
            binding.backBtn.visible()
            binding.startBtn.buttonSize = GameButton.GameButtonSize.Big
            binding.startBtn.visible()
            binding.exitIv.setImageResource(R.drawable.common_game_exit_ic)
        } else {
            binding.backBtn.gone()
            binding.startBtn.gone()
            // The size is set even though the button is hidden.
            binding.startBtn.buttonSize = GameButton.GameButtonSize.Large
            binding.exitIv.setImageResource(R.drawable.common_game_close_room_ic)
        }
    }

    override fun initViews() {
        super.initViews()

        updateUI()
        binding.exitIv.setOnClickListener(ClickListenerWrapper {
            onExitClick()
        })
        binding.backBtn.setOnClickListener(ClickListenerWrapper {
            // This local copy serves only as a null guard; the call below does not use it.
            val gameInfo = gameInfo ?: return@ClickListenerWrapper
            ludoViewModel?.startGame()
        })
        binding.startBtn.setOnClickListener(ClickListenerWrapper {
            onStartClick()
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        ludoViewModel?.getGameInfoLive()?.observe(viewLifecycleOwner) {
            // A null update or one in any other status is ignored, and an equal createTime counts
            // as the same game, so repeats cause no redraw.
            if (it?.gameStatus != LudoGameStatus.Matching) return@observe
            if (gameInfo?.createTime == it.createTime) return@observe
            gameInfo = it
            updateUI()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The seat component is built once from the info held now; later updates from
        // observeViewModel do not rebuild it.
        val gameInfo = gameInfo ?: return
        micSeatComp = MatchingMicSeatComp(this, LudoMatchingSeatsBinding.bind(binding.matchingMicSeatCl), gameInfo).apply {
            attach()
        }
    }

    companion object {
        const val TAG = "LudoMatchingFragment"
    }
}
