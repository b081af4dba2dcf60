/*
 * Shows a room's roulette game as a bottom sheet: the wheel of players, the bet buttons, the
 * jackpot, the win rate and the countdowns. Game state comes from the view model's LiveData
 * streams (a full game-info fetch, cancel notices, bet, weed-out and winner notices) and from a
 * poll every few seconds; each one either edits the shared gameInfo in place or hands a new one to
 * updateGameStatus. updateGameStatus sorts the game into Prepare, Created, StartCountDown or
 * Playing, and updateRoulettePanel redraws for that status. While Playing, each round runs as a
 * chain: wheel spin, then loser card, then betting, with each step starting the next from an
 * animation end, a posted runnable or a timer. Timers tick gameInfo.leftTime down locally, and
 * clear() drops all of them when the view is destroyed.
 */
package com.lanlatix.weparty.game.roulette.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.ext.isFragmentActive
import com.lanlatix.frame.ext.isViewAlive
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.ext.ellipsizeMiddle
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.dp
import com.lanlatix.frame.util.postMainDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.frame.util.sp
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.data.RouletteGameStatus
import com.lanlatix.weparty.module.game.data.RouletteRoundStage
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify
import com.lanlatix.weparty.game.roulette.datasource.local.RouletteLocalService
import com.lanlatix.weparty.game.roulette.viewmodel.RouletteViewModel
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue
import kotlin.math.round
import kotlin.random.Random
import log.Logger
import resource.Resource
import roulettebinding.BetTipBinding
import roulettebinding.RouletteDialogBinding
import app.game.model.RouletteBetNotify
import app.game.model.RouletteGameInfo
import app.game.model.RoulettePlayerInfo
import app.game.model.RouletteWeedOutResultNotify
import roulette.model.RoulettePlayer
import roulette.model.RoulettePlayerColor
import tip.showError
import app.ui.toast.showResToast

class RouletteDialog : BottomDialogFragment(R.layout.dialog_roulette) {

    private val binding by viewBinding(RouletteDialogBinding::bind)

    /**
     * Bet amounts matched by index to the four buttons in initBetBtn, so this list must hold at
     * least as many entries as there are buttons, or the lookup there goes out of range.
     */
    private val betCountList = listOf(1000, 3000, 10000, 100000)
    /**
     * Empty until initBetBtn runs, so an earlier updateBetBtn call changes nothing.
     */
    private var betCountBtnList: List<AppCompatTextView> = mutableListOf()

    private val rouletteViewModel by viewModels<RouletteViewModel> {
        RouletteViewModelFactoryProvider()
    }

    /**
     * Built on the first indicator tick of five seconds or less, then reused and restarted for
     * every later tick.
     */
    private var indicatorAnimatorSet: AnimatorSet? = null

    /**
     * Written only by updateGameStatus; updateRoulettePanel branches on it, and
     * updateCurRoundStage acts only when it is Playing.
     */
    private var gameStatus = RouletteGameStatus.Prepare

    /**
     * One timer slot is shared by the join, start-game and betting countdowns; each starter
     * cancels the previous timer, so at most one countdown runs at a time.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Latest game snapshot. Notify handlers, countdown ticks and round runnables change it in
     * place, and a fetch or a resyncing poll replaces it as a whole through updateGameStatus.
     */
    private var gameInfo: RouletteGameInfo? = null

    /**
     * Set by updateCurRoundStage and by the rotate and weed-out end runnables; updateRoundUI does
     * nothing while it is null.
     */
    private var curRoundStage: RouletteRoundStage? = null

    /**
     * While null, loading, polling, betting and the rules button all do nothing.
     */
    var roomId: Long? = 0L

    /**
     * Stops repeated updateGameStatus calls from resetting the first poll delay; stopInGamePolling
     * clears it so polling can start again.
     */
    private var isGameInfoPollingStart = false

    /**
     * Both round runnables are kept in fields so clear() can remove them from the main handler if
     * the view goes away mid-round.
     */
    private var weepOutResultDismissRunnable: Runnable? = null
    private var rotateResultDismissRunnable: Runnable? = null

    /**
     * Posted 20 seconds after the game enters Created with a single player; it refetches so the
     * panel shows whatever the server now holds.
     */
    private val cancelGameRunnable = Runnable {
        loadData()
    }

    /**
     * pollGameInfo posts this runnable again on every run, which keeps the poll going until it is
     * removed.
     */
    private val gameInfoPollingRunnable = Runnable {
        pollGameInfo()
    }

    private val lightChangeRunnable = Runnable {
        changeNextLight()
    }

    /**
     * Swaps which of the two light images is visible, then schedules itself again through
     * startPanelLightAnimation, so the lights blink until clear() removes the runnable. If both
     * images are visible, the first branch leaves only the second one shown.
     */
    private fun changeNextLight() {
        if (binding.ivRouletteLight1.isVisible) {
            binding.ivRouletteLight1.isVisible = false
            binding.ivRouletteLight2.isVisible = true
        } else {
            binding.ivRouletteLight1.isVisible = true
            binding.ivRouletteLight2.isVisible = false
        }
        startPanelLightAnimation()
    }

    /**
     * Runs when the view lifecycle is destroyed. It stops every view animation and animator,
     * removes every runnable posted with postMainDelayed and cancels the countdown timer, so
     * nothing touches the binding after the view is gone.
     */
    private fun clear() {
        binding.ivRouletteLight1.animate().cancel()
        binding.ivRouletteLight2.animate().cancel()
        binding.tvCenterCountDown.animate().cancel()
        binding.tvRouletteIndicatorCountDown.animate().cancel()
        removeCallbacks(lightChangeRunnable)
        weepOutResultDismissRunnable?.let { removeCallbacks(it) }
        rotateResultDismissRunnable?.let { removeCallbacks(it) }
        removeCallbacks(cancelGameRunnable)
        removeCallbacks(gameInfoPollingRunnable)
        binding.weedOutLayout.root.animate().cancel()
        binding.winRateLayout.root.animate().cancel()

        countDownTimer?.cancel()
        indicatorAnimatorSet?.cancel()
    }

    /**
     * Gathers the four bet buttons in the same order as betCountList and gives each one its amount
     * as label and click action.
     */
    private fun initBetBtn() {
        betCountBtnList = listOf(
            binding.betBtnLayout.btnBet1,
            binding.betBtnLayout.btnBet2,
            binding.betBtnLayout.btnBet3,
            binding.betBtnLayout.btnBet4
        )

        betCountBtnList.forEachIndexed { index, view ->
            val betCount = betCountList[index]
            view.text = "${betCountList[index]}"
            viewLifecycleOwner.lifecycleScope.launch {
                view.setOnClickListener { onBetClick(betCount) }
            }
        }
    }

    /**
     * Shows the current user's avatar and keeps the progress and percentage hidden until
     * updateWinRate finds that betting is allowed.
     */
    private fun initWinRateView() {
        val currentUser = ProfileManager.getMyUserInfo()
        binding.winRateLayout.winRateAvatar.setImageUrl(currentUser?.url)
        binding.winRateLayout.winRateProgress.isVisible = false
        binding.winRateLayout.tvWinRate.isVisible = false
    }

    /**
     * A bet is placed only when roomId is set and LevelChecker does not block the user. The first
     * time, a confirm dialog with the amount appears and the bet is sent only from its positive
     * button; later clicks bet at once. Both paths mark gameInfo.allowedBet on a true success, and
     * both open the wallet dialog when the failure is CurrencyNotSufficientError.
     */
    internal fun onBetClick(coins: Int) {
        roomId?.let { roomId ->
            if (LevelChecker.isLevelBlocked()) {
                return
            }
            if (RouletteLocalService.hasShownBetTip) {
                val bettingRlt = rouletteViewModel.betting(coins, roomId)
                bettingRlt.observe(viewLifecycleOwner) { rlt ->
                    Logger.d(TAG, "betting rlt:$rlt")
                    // The observer detaches once the result is final, so an in-progress emission
                    // keeps it attached but later clicks do not stack up listeners on this
                    // LiveData.
                    if (rlt is Resource.Success || rlt is Resource.Failure) {
                        bettingRlt.removeObservers(viewLifecycleOwner)
                    }
                    // Any emission other than Success with true goes to the else branch, including
                    // Success with false, and reaches rlt.showError().
                    if (rlt is Resource.Success && rlt.data) {
                        gameInfo?.allowedBet = true
                    } else {
                        val error = (rlt as? Resource.Failure)?.error
                        if (error is CurrencyNotSufficientError) {
                            activity?.run {
                                WalletDialogHelper.showWalletNotSufficientDialog(this, supportFragmentManager)
                            }
                        }
                        rlt.showError()
                    }
                }
            } else {
                CommonDialog.Builder()
                    .message(ResourceUtil.getString(R.string.game_roulette_bet_tip, coins))
                    .positiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_confirm))
                    .onPositive {
                        val bettingRlt = rouletteViewModel.betting(coins, roomId)
                        bettingRlt.observe(viewLifecycleOwner) { rlt ->
                            Logger.d(TAG, "betting rlt:$rlt")
                            if (rlt is Resource.Success && rlt.data) {
                                gameInfo?.allowedBet = true
                            } else {
                                val error = (rlt as? Resource.Failure)?.error
                                if (error is CurrencyNotSufficientError) {
                                    activity?.run {
                                        WalletDialogHelper.showWalletNotSufficientDialog(this, supportFragmentManager)
                                    }
                                }
                                rlt.showError()
                            }
                        }
                    }
                    .cancelable(true)
                    .themeColor(CommonThemeColor.GREEN.value)
                    .build()
                    .show(childFragmentManager)
                // Set straight after the dialog is shown, before the user chooses, so dismissing
                // it without betting still makes every later click bet directly.
                RouletteLocalService.hasShownBetTip = true
            }
        }
    }

    /**
     * A bet from a known player only animates a "+coins" tip from a copy; the stored player's
     * fields stay as they are. An unknown player is added with their coins also set as pendingBet,
     * and updateGameStatus then re-sorts the game and redraws the wheel, which turns that pending
     * bet into a tip.
     */
    private fun onPlayerBet(rouletteBetNotify: RouletteBetNotify) {
        val gameInfo = gameInfo ?: return
        val player = gameInfo.playerInfoList.firstOrNull {
            it.uid == rouletteBetNotify.uid
        }
        if (player != null) {
            // 更新玩家下注数额
            val copyPlayer = player.copy(pendingBet = rouletteBetNotify.coins)
            showAddBetTip(listOf(copyPlayer))
        } else {
            // When the second player joins, the countdown is reset to 23 seconds. The list then
            // has two players and no weed-out, so updateGameStatus chooses StartCountDown, and
            // startPreCountDown runs a join countdown of 23.
            if (gameInfo.playerInfoList.size == 1) {
                gameInfo.leftTime = 23
            }
            gameInfo.playerInfoList.add(
                RoulettePlayerInfo(
                    name = rouletteBetNotify.name,
                    coins = rouletteBetNotify.coins,
                    isLoser = false,
                    avatar = rouletteBetNotify.avatar,
                    uid = rouletteBetNotify.uid,
                    rank = 0,
                    pendingBet = rouletteBetNotify.coins,
                )
            )
            updateGameStatus(gameInfo)
        }
    }

    /**
     * Players who are missing or already out are ignored. Otherwise leftTime is set to 9 and the
     * loser is recorded, and updateGameStatus moves to Playing, where 9 maps to RotateResult.
     * Traced through the round: a 9−5−2 = 2 second spin, then a loser card for 7−5 = 2 seconds,
     * then a 5 second betting countdown, which uses the whole 9 seconds.
     */
    private fun onPlayerWeedOut(rouletteWeedOutNotify: RouletteWeedOutResultNotify) {
        val gameInfo = gameInfo ?: return
        val player =
            gameInfo.playerInfoList.firstOrNull { it.uid == rouletteWeedOutNotify.uid } ?: return
        if (player.isLoser) {
            return
        }
        updateBetBtn(false)
        gameInfo.inProgress = true
        gameInfo.leftTime = 9
        gameInfo.curWeedOutPlayer = player
        updateGameStatus(gameInfo)
    }

    /**
     * The winner notice comes before the last loser is shown, so the first remaining non-loser
     * other than the winner becomes the last one weeded out. leftTime 4 with the notice stored
     * maps to RotateResult, giving a 4−2 = 2 second spin and a 2 second loser card, after which
     * the winner dialog opens. If no such player remains, the winner dialog opens at once.
     */
    private fun onPlayerWin(rouletteWinnerResultNotify: RouletteWinnerResultNotify) {
        val gameInfo = gameInfo ?: return
        gameInfo.inProgress = true
        val winnerId = rouletteWinnerResultNotify.uid
        val loserPlayer =
            gameInfo.playerInfoList.firstOrNull { it.isLoser.not() && it.uid != winnerId }
        if (loserPlayer != null) {
            gameInfo.leftTime = 4
            gameInfo.finalWinnerResultNotify = rouletteWinnerResultNotify
            gameInfo.curWeedOutPlayer = loserPlayer
            updateGameStatus(gameInfo)
        } else {
            showWinnerResult(rouletteWinnerResultNotify)
        }
    }

    /**
     * The rules dialog gets its config from the cached gameInfo when one exists; otherwise it
     * fetches game info first and opens the dialog when that succeeds. The router may return null,
     * in which case no dialog is shown.
     */
    private fun onRulesClick() {
        roomId?.let { roomId ->
            if (gameInfo?.configInfo == null) {
                val fetchedRoomRteRlt = rouletteViewModel.getRouletteGameInfo(roomId)
                fetchedRoomRteRlt.observe(viewLifecycleOwner) { rlt ->
                    if (rlt is Resource.Success) {
                        val dialog = Router.getFragment("/game/roulette_rule") as BaseDialogFragment?
                        dialog?.arguments = bundleOf(
                            "extra_roulette_config" to rlt.data.configInfo
                        )
                        dialog?.show(childFragmentManager)
                    }
                }
            } else {
                val dialog = Router.getFragment("/game/roulette_rule") as BaseDialogFragment?
                dialog?.arguments = bundleOf(
                    "extra_roulette_config" to gameInfo?.configInfo
                )
                dialog?.show(childFragmentManager)
            }
        }
    }

    /**
     * Compares a fresh snapshot with the local one. It replaces the local state through
     * updateGameStatus on the first of three mismatches: more players than the local playerCount,
     * a weed-out the local side has not seen, or a countdown off by three seconds or more. If none
     * apply, it only copies the bonus pool and win rate.
     */
    private fun pollGameInfo() {
        roomId?.let { roomId ->
            val fetchedRoomRteRlt = rouletteViewModel.getRouletteGameInfo(roomId)
            fetchedRoomRteRlt.observe(viewLifecycleOwner) { rlt ->
                if (rlt is Resource.Success || rlt is Resource.Failure) {
                    fetchedRoomRteRlt.removeObservers(viewLifecycleOwner)
                }
                if (rlt is Resource.Success) {
                    val gameInfo = rlt.data
                    Logger.d(
                        TAG,
                        "pollGameInfo success, inProgress:${gameInfo.inProgress}, leftSecond:${gameInfo.leftTime}, players:${gameInfo.playerInfoList}, currentWeedOutPlayer:${gameInfo.curWeedOutPlayer}"
                    )
                    if (this.gameInfo?.playerCount?.let { gameInfo.playerInfoList.size > it } == true) {
                        Logger.w(TAG, "pollGameInfo, playerCount unMatch")
                        updateGameStatus(gameInfo)
                        return@observe
                    }
                    if (this.gameInfo?.curWeedOutPlayer == null && gameInfo.curWeedOutPlayer != null) {
                        Logger.w(TAG, "pollGameInfo, weedOut miss")
                        updateGameStatus(gameInfo)
                        return@observe
                    }
                    val leftSecond = this.gameInfo?.leftTime
                    // Checked only when the game is in progress with no local weed-out. For
                    // example, local 10 against server 6 gives 4 and forces a resync; local 10
                    // against server 8 gives 2 and is ignored.
                    if (this.gameInfo?.curWeedOutPlayer == null
                        && this.gameInfo?.inProgress == true
                        && leftSecond != null
                        && (gameInfo.leftTime - leftSecond).absoluteValue >= 3
                    ) {
                        Logger.w(TAG, "pollGameInfo, leftSecond offset")
                        updateGameStatus(gameInfo)
                        return@observe
                    }
                    // Uses >=, so a pool equal to the local one still refreshes the win rate,
                    // while a smaller pool (for example 400 against a local 500) is ignored
                    // entirely.
                    if (this.gameInfo?.bonusPool?.let { gameInfo.bonusPool >= it } == true) {
                        Logger.d(
                            TAG,
                            "pollGameInfo, updateBonus:${gameInfo.bonusPool}, updateWinRate:${gameInfo.winRate}"
                        )
                        this.gameInfo?.bonusPool = gameInfo.bonusPool
                        this.gameInfo?.winRate = gameInfo.winRate
                        updateJackpotNum()
                        updateWinRate()
                    }
                }
            }
            // Posted right after the request is sent, not when its answer arrives, so polls run
            // every 2 seconds whatever their results.
            postMainDelayed(gameInfoPollingRunnable, 2000L)
        }
    }

    private fun removeCancelCountDown() {
        removeCallbacks(cancelGameRunnable)
    }

    /**
     * Spins the wheel so the loser's segment stops under the indicator, then drops that player and
     * moves on to showing the loser card. The end angle adds full turns and subtracts the player's
     * angle. For example, angle 90 and 2 seconds give 4 extra turns: 360×5−90 = 1710 degrees over
     * 2000 ms. One second or less gives only 2 extra turns: 360×3−90 = 990. If the player has no
     * angle, nothing spins and the round does not advance.
     */
    private fun rotateRouletteResult(weedOutPlayerId: Long, leftSecond: Int = 2) {
        Logger.d(
            TAG,
            "rotateRouletteResult, weedOutPlayerId:$weedOutPlayerId, leftSecond:$leftSecond"
        )
        val weedOutPlayerAngle =
            (binding.rouletteView.getPlayerAngle(weedOutPlayerId) ?: return)
        val addCount = if (leftSecond <= 1) 2 else 4
        val endAngle = 360f * (1 + addCount) - weedOutPlayerAngle
        ObjectAnimator.ofFloat(binding.rouletteView, "rotation", 0f, endAngle).apply {
            duration = leftSecond * 1000L
            // Resetting rotation to 0 means the next spin starts from the rest position. leftTime
            // 7 makes the loser card last 7−5 = 2 seconds in updateRoundUI. If the loser is the
            // current user, betting is switched off and the win-rate panel hides.
            rotateResultDismissRunnable = Runnable {
                if (isViewCreated.not()) {
                    return@Runnable
                }
                binding.rouletteView.removePlayer(weedOutPlayerId)
                binding.rouletteView.rotation = 0f
                curRoundStage = RouletteRoundStage.WeedOutDisplay
                val gameInfo = gameInfo
                gameInfo?.playerInfoList?.firstOrNull { it.uid == weedOutPlayerId }
                    ?.let { it.isLoser = true }
                gameInfo?.leftTime = 7
                if (ProfileManager.getSelfUid() == weedOutPlayerId) {
                    gameInfo?.allowedBet = false
                    updateWinRate()
                }
                updateRoundUI()
            }
            // The same runnable is kept in rotateResultDismissRunnable, so clear() can also remove
            // it from the main handler.
            addListener(AnimationEndDelayListener(rotateResultDismissRunnable!!))
            start()
        }
    }

    /**
     * Rebuilds the wheel from players not yet out. Each pending bet is moved into a copy and
     * zeroed on the stored player, so every bet tip shows only once even though the wheel is
     * rebuilt on every redraw.
     */
    private fun setRoulettePlayers() {
        val newPlayers = mutableListOf<RoulettePlayer>()
        val pendingPlayers = mutableListOf<RoulettePlayerInfo>()
        gameInfo?.playerInfoList?.forEach {
            if (it.isLoser.not()) {
                if (it.pendingBet > 0) {
                    pendingPlayers.add(it.copy())
                    it.pendingBet = 0
                }
                newPlayers.add(RoulettePlayer(playerId = it.uid, avatarUrl = it.avatar))
            }
        }
        binding.rouletteView.setPlayers(newPlayers, ROULETTE_PLAYER_COLOR)
        // Posted so the tips are placed after setPlayers has been applied, when getPlayerPosition
        // can report where each player sits.
        binding.rouletteView.post {
            showAddBetTip(pendingPlayers)
        }
    }

    /**
     * Each tip is inflated detached, added hidden, then positioned on a later post once it has a
     * measured size, so it can be centred on the player. For example, a centre x of 200 and a
     * width of 60 give translationX 170. It grows in over 300 ms, then rises 30dp and fades over
     * 1000 ms, and is removed afterwards. Players not on the wheel get no tip.
     */
    private fun showAddBetTip(pendingPlayers: List<RoulettePlayerInfo>) {
        val activity = activity ?: return
        pendingPlayers.forEach {
            val playerCenter = (binding.rouletteView.getPlayerPosition(it.uid) ?: return@forEach)
            val itemBinding = BetTipBinding.inflate(
                LayoutInflater.from(activity),
                binding.betTipContainer,
                false
            )
            // Uses the copy's pendingBet, because the stored value was already zeroed in
            // setRoulettePlayers.
            itemBinding.root.text = "+${it.pendingBet}"
            itemBinding.root.scaleX = 0f
            itemBinding.root.scaleY = 0f
            itemBinding.root.alpha = 0f
            binding.betTipContainer.addView(itemBinding.root)
            itemBinding.root.post {
                itemBinding.root.translationX = playerCenter.x - itemBinding.root.width / 2
                itemBinding.root.translationY = playerCenter.y - itemBinding.root.height / 2
                itemBinding.root.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300L)
                    .withEndAction {
                        itemBinding.root.animate()
                            .alpha(0f)
                            .translationY(playerCenter.y - 30f.dp)
                            .setDuration(1000)
                            .withEndAction {
                                if (isFragmentActive) {
                                    binding.betTipContainer.removeView(itemBinding.root)
                                }
                            }
                            .start()
                    }
                    .start()
            }
        }
    }

    /**
     * Shows a card for the weeded-out player for leftSecond seconds. The name is shortened in the
     * middle to NAME_MAX_SIZE characters and, together with its trailing newline, enlarged to 22sp
     * inside the formatted message. When the card closes, the round either goes back to betting
     * or, after a winner notice, leads to the winner dialog.
     */
    private fun showWeedOutResult(weedOutPlayerInfo: RoulettePlayerInfo, leftSecond: Int = 2) {
        Logger.d(TAG, "showWeedOutResult, weedOutPlayerInfo:$weedOutPlayerInfo, leftSecond:$leftSecond")
        binding.weedOutLayout.weedOutAvatar.setImageUrl(weedOutPlayerInfo.avatar)
        val weedOutInfo = "${weedOutPlayerInfo.name.ellipsizeMiddle(NAME_MAX_SIZE)}\n"
        val resultTips =
            ResourceUtil.getString(R.string.game_roulette_lose, weedOutInfo)
        val spanStr = SpannableStringBuilder(resultTips).apply {
            // The span is found by searching the formatted string for the name text, so it covers
            // exactly the part that the string resource inserted.
            val spanStart = resultTips.indexOf(weedOutInfo)
            safeSetSpan(
                AbsoluteSizeSpan(22f.sp.toInt()),
                spanStart,
                spanStart + weedOutInfo.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.weedOutLayout.tvWeedOutResult.text = spanStr
        binding.weedOutLayout.root.apply {
            scaleX = 0f
            scaleY = 0f
            alpha = 0f
            isVisible = true
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(300)
                .start()
        }
        weepOutResultDismissRunnable = Runnable {
            binding.weedOutLayout.root.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(300L)
                .start()
            // With no stored winner notice, a new betting stage of 5 seconds follows. With one,
            // the wheel is rebuilt without the loser and the winner dialog opens.
            val gameResult = gameInfo?.finalWinnerResultNotify
            if (gameResult == null) {
                Logger.d(TAG, "weedOutDismissRunnable, gameResult null")
                curRoundStage = RouletteRoundStage.Betting
                gameInfo?.leftTime = 5
                updateRoundUI()
            } else {
                Logger.d(TAG, "weedOutDismissRunnable, gameResult.uid:${gameResult.uid}")
                setRoulettePlayers()
                showWinnerResult(gameResult)
            }
        }
        postMainDelayed(weepOutResultDismissRunnable!!, leftSecond * 1000L)
    }

    /**
     * Refetches first, so the panel behind the winner dialog returns to the server state, then
     * opens the routed dialog with the notice in its arguments.
     */
    private fun showWinnerResult(rouletteWinnerResultNotify: RouletteWinnerResultNotify) {
        Logger.d(TAG, "showWinnerResult")
        loadData()
        val dialog = Router.getFragment("/game/roulette_winner") as BaseDialogFragment?
        dialog?.arguments =
            bundleOf(
                "extra_roulette_winner_notify" to rouletteWinnerResultNotify
            )
        dialog?.show(childFragmentManager)
    }

    /**
     * The betting countdown decrements gameInfo.leftTime on each tick so the poll's drift check
     * stays meaningful. Rounding makes up for CountDownTimer firing a few milliseconds early: 4998
     * or 4003 ms both show 5 and 4. When it ends, the indicator returns to its hint and the bet
     * buttons are disabled.
     */
    private fun startBettingCountDown(leftSecond: Int = 5) {
        countDownTimer?.cancel()
        binding.bettingCountDownLayout.isVisible = true
        Logger.d(TAG, "startBettingCountDown, leftSecond: $leftSecond")
        countDownTimer = object : CountDownTimer(leftSecond * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                gameInfo?.let { it.leftTime = it.leftTime - 1 }
                val currentLeftSecond =
                    round(millisUntilFinished.toDouble() / 1000).toInt()
                updateIndicatorCountDown(currentLeftSecond)
            }

            override fun onFinish() {
                Logger.d(TAG, "startBettingCountDown onFinish")
                updateIndicatorCountDown(0)
                binding.bettingCountDownLayout.isVisible = false
                updateBetBtn(false)
            }
        }.apply {
            this.start()
        }
    }

    /**
     * Removing before posting keeps at most one pending cancel, even though Created calls this
     * both from updateGameStatus and from updateRoulettePanel.
     */
    private fun startCancelCountDown() {
        removeCallbacks(cancelGameRunnable)
        postMainDelayed(cancelGameRunnable, 20_000)
    }

    /**
     * The first poll waits 2000 ms plus 100 to 1000 ms chosen at random, so somewhere from 2.1 to
     * 3.0 seconds; later polls follow every 2 seconds.
     */
    private fun startGameInfoPolling() {
        if (isGameInfoPollingStart) return
        removeCallbacks(gameInfoPollingRunnable)
        isGameInfoPollingStart = true
        postMainDelayed(gameInfoPollingRunnable, 2_000L + (1..10).random(Random) * 100L)
    }

    /**
     * Splits the remaining time into joining and the final three seconds. The indicator shows the
     * seconds until those final three start: with 23, ticks 23 to 4 show 20 to 1. At 3 or less,
     * the indicator hides, betting is disabled and the centre counts 3, 2, 1. At the end the game
     * counts as in progress.
     */
    private fun startJoinCountDown(resetLeftSecond: Int) {
        countDownTimer?.cancel()
        Logger.d(TAG, "startJoinCountDown, leftSecond: $resetLeftSecond")
        countDownTimer = object : CountDownTimer(resetLeftSecond * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                gameInfo?.let { it.leftTime = it.leftTime - 1 }
                val currentLeftSecond =
                    round(millisUntilFinished.toDouble() / 1000).toInt()
                if (currentLeftSecond <= 3) {
                    updateIndicatorCountDown(0)
                    updateBetBtn(false)
                    updateCenterCountDownText(currentLeftSecond)
                } else {
                    updateIndicatorCountDown(currentLeftSecond - 3)
                }
            }

            override fun onFinish() {
                Logger.d(TAG, "joinCountDownTimer onFinish")
                gameInfo?.inProgress = true
                updateCenterCountDownText(0)
            }
        }.apply {
            this.start()
        }
    }

    /**
     * The light blink speeds up from 1000 ms to 500 ms once the game is in progress. Removing the
     * runnable first keeps a single blink loop even when this is called again.
     */
    private fun startPanelLightAnimation() {
        removeCallbacks(lightChangeRunnable)
        val changeInterval =
            if (gameInfo?.inProgress == true) 500L else 1000L
        postMainDelayed(lightChangeRunnable, changeInterval)
    }

    /**
     * With 3 seconds or less left, the join phase is skipped and only the centre count runs. For
     * example, 2 starts a 2 second start-game countdown, and 12 starts the join countdown.
     */
    private fun startPreCountDown() {
        gameInfo?.let { gameInfo ->
            if (gameInfo.leftTime <= 3) {
                startStartGameCountDown(gameInfo.leftTime)
            } else {
                startJoinCountDown(gameInfo.leftTime)
            }
        }
    }

    /**
     * Same as the last three seconds of the join countdown, used when updateGameStatus lands there
     * directly. Bets are disabled at once instead of on the first tick.
     */
    private fun startStartGameCountDown(resetLeftSecond: Int) {
        countDownTimer?.cancel()
        updateBetBtn(false)
        Logger.d(TAG, "startStartGameCountDown, leftSecond: $resetLeftSecond")
        countDownTimer = object : CountDownTimer(resetLeftSecond * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                gameInfo?.let { it.leftTime = it.leftTime - 1 }
                val currentLeftSecond =
                    round(millisUntilFinished.toDouble() / 1000).toInt()
                updateCenterCountDownText(currentLeftSecond)
            }

            override fun onFinish() {
                Logger.d(TAG, "startGameCountDownTimer onFinish")
                gameInfo?.inProgress = true
                updateCenterCountDownText(0)
            }
        }.apply {
            this.start()
        }
    }

    /**
     * Clearing the flag lets the next startGameInfoPolling schedule a new first poll.
     */
    private fun stopInGamePolling() {
        isGameInfoPollingStart = false
        removeCallbacks(gameInfoPollingRunnable)
    }

    private fun updateBetBtn(enable: Boolean) {
        betCountBtnList.forEach { it.isEnabled = enable }
    }

    /**
     * Each positive value pops the number to 1.6x over 100 ms and back over 50 ms; zero or less
     * hides the centre overlay.
     */
    private fun updateCenterCountDownText(currentLeftSecond: Int) {
        if (currentLeftSecond > 0) {
            binding.centerCountDownLayout.isVisible = true
            binding.tvCenterCountDown.isVisible = true
            binding.tvCenterCountDown.text = "$currentLeftSecond"
            binding.tvCenterCountDown.animate()
                .scaleX(1.6f)
                .scaleY(1.6f)
                .setDuration(100)
                .withEndAction {
                    binding.tvCenterCountDown.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(50)
                        .start()
                }
                .start()
        } else {
            binding.centerCountDownLayout.isVisible = false
            binding.tvCenterCountDown.isVisible = false
        }
    }

    /**
     * Maps the seconds left in a Playing round to its stage. Without a winner notice: more than 7
     * is the spin, 6–7 is the loser card, and 5 or less is betting; so 9 spins, 7 shows the card,
     * 4 bets. With a winner notice, more than 2 spins and anything else shows the card, since no
     * betting follows.
     */
    private fun updateCurRoundStage() {
        val gameInfo = gameInfo ?: return
        val leftSecond = gameInfo.leftTime
        if (gameStatus == RouletteGameStatus.Playing) {
            curRoundStage = when {
                gameInfo.finalWinnerResultNotify != null -> {
                    if (leftSecond <= 2) RouletteRoundStage.WeedOutDisplay else RouletteRoundStage.RotateResult
                }

                leftSecond > 7 -> {
                    RouletteRoundStage.RotateResult
                }

                leftSecond > 5 -> {
                    RouletteRoundStage.WeedOutDisplay
                }

                else -> RouletteRoundStage.Betting
            }
        }
    }

    /**
     * Stores the snapshot and picks the status. No snapshot or no players gives Prepare and stops
     * polling. One player with the game not started gives Created, with the 20 second cancel and
     * polling. Two or more players with no weed-out gives StartCountDown. Everything else gives
     * Playing, meaning a weed-out is under way or a lone player remains in a started game.
     */
    private fun updateGameStatus(gameInfo: RouletteGameInfo?) {
        this.gameInfo = gameInfo
        when {
            gameInfo == null || gameInfo.playerInfoList.isEmpty() -> {
                gameStatus = RouletteGameStatus.Prepare
                stopInGamePolling()
            }

            gameInfo.playerInfoList.size == 1 && gameInfo.inProgress.not() -> {
                gameStatus = RouletteGameStatus.Created
                startCancelCountDown()
                startGameInfoPolling()
            }

            gameInfo.playerInfoList.size > 1 && gameInfo.curWeedOutPlayer == null -> {
                removeCancelCountDown()
                startGameInfoPolling()
                gameStatus = RouletteGameStatus.StartCountDown
            }

            else -> {
                removeCancelCountDown()
                startGameInfoPolling()
                gameStatus = RouletteGameStatus.Playing
                updateCurRoundStage()
            }
        }
        updateRoulettePanel()
    }

    /**
     * A positive value shows the number in place of the hint. The pulse animation (1 to 1.1 and
     * back, 1 second) runs only for 5 or less. It is cancelled before each restart so every tick
     * begins a fresh pulse, and above 5 it stays cancelled.
     */
    private fun updateIndicatorCountDown(currentLeftSecond: Int) {
        if (currentLeftSecond > 0) {
            binding.indicatorHint.isVisible = false
            binding.tvRouletteIndicatorCountDown.isVisible = true
            indicatorAnimatorSet?.cancel()
            if (currentLeftSecond <= 5) {
                if (indicatorAnimatorSet == null) {
                    indicatorAnimatorSet = AnimatorSet().apply {
                        playSequentially(
                            AnimatorSet().apply {
                                playTogether(
                                    ObjectAnimator.ofFloat(
                                        binding.tvRouletteIndicatorCountDown,
                                        "scaleX",
                                        1f,
                                        1.1f
                                    )
                                        .setDuration(500L),
                                    ObjectAnimator.ofFloat(
                                        binding.tvRouletteIndicatorCountDown,
                                        "scaleY",
                                        1f,
                                        1.1f
                                    )
                                        .setDuration(500L)
                                )
                            },
                            AnimatorSet().apply {
                                playTogether(
                                    ObjectAnimator.ofFloat(
                                        binding.tvRouletteIndicatorCountDown,
                                        "scaleX",
                                        1.1f,
                                        1f
                                    )
                                        .setDuration(500L),
                                    ObjectAnimator.ofFloat(
                                        binding.tvRouletteIndicatorCountDown,
                                        "scaleY",
                                        1.1f,
                                        1f
                                    )
                                        .setDuration(500L)
                                )
                            }
                        )
                        start()
                    }
                } else {
                    indicatorAnimatorSet?.start()
                }
            }
            binding.tvRouletteIndicatorCountDown.text = "$currentLeftSecond"
        } else {
            binding.indicatorHint.isVisible = true
            binding.tvRouletteIndicatorCountDown.isVisible = false
        }
    }

    /**
     * Shows 0 when there is no snapshot yet.
     */
    private fun updateJackpotNum() {
        binding.tvJackpot.text = "${gameInfo?.bonusPool ?: 0}"
    }

    /**
     * Players still in the game against everyone who joined; for example, 5 players with 2 out
     * give 3 and 5 to the string resource.
     */
    private fun updateJoinedInfo() {
        val joinedCount = gameInfo?.playerInfoList?.count { it.isLoser.not() } ?: 0
        val totalCount = gameInfo?.playerInfoList?.size ?: 0
        val joinText =
            ResourceUtil.getString(R.string.game_roulette_joined_people, joinedCount, totalCount)
        binding.tvJoinedInfo.apply {
            text = joinText
        }
    }

    /**
     * Runs the status-specific part first, then always refreshes the wheel, jackpot, joined count,
     * win rate and light speed. For Playing it marks the game in progress before updateRoundUI so
     * the lights switch to the fast interval.
     */
    private fun updateRoulettePanel() {
        when (gameStatus) {
            RouletteGameStatus.Prepare -> {
                updateBetBtn(gameInfo?.allowedBet == true)
                binding.rouletteView.clearPlayers()
            }

            RouletteGameStatus.Created -> {
                updateBetBtn(gameInfo?.allowedBet == true)
                startCancelCountDown()
            }

            RouletteGameStatus.StartCountDown -> {
                updateBetBtn(gameInfo?.allowedBet == true)
                startPreCountDown()
            }

            RouletteGameStatus.Playing -> {
                gameInfo?.inProgress = true
                updateRoundUI()
            }

            else -> {}
        }
        setRoulettePlayers()
        updateJackpotNum()
        updateJoinedInfo()
        updateWinRate()
        startPanelLightAnimation()
    }

    /**
     * Starts the current stage's step and needs a live view, a stage, a countdown and a weed-out
     * player; if any is missing, nothing happens, including during betting. The spin gets leftTime
     * minus 5 (minus nothing for the final round) minus 2 seconds. For example, a resync at 8
     * gives a 1 second spin, and the final round at 4 gives a 2 second spin. The loser card gets
     * leftTime−5.
     */
    private fun updateRoundUI() {
        if (isViewAlive().not()) {
            return
        }
        val curRoundStage = curRoundStage ?: return
        val leftSecond = gameInfo?.leftTime ?: return
        val weedOutPlayer = gameInfo?.curWeedOutPlayer ?: return
        when (curRoundStage) {
            RouletteRoundStage.RotateResult -> {
                updateBetBtn(false)
                val localLeftSecond =
                    if (gameInfo?.finalWinnerResultNotify != null) leftSecond else leftSecond - 5
                rotateRouletteResult(
                    weedOutPlayer.uid,
                    localLeftSecond - 2
                )
            }

            RouletteRoundStage.WeedOutDisplay -> {
                updateBetBtn(false)
                showWeedOutResult(weedOutPlayer, leftSecond - 5)
            }

            else -> {
                // Only a current user still in the game may bet during this stage, and only when
                // allowedBet is set; spectators and players already out see the buttons disabled.
                val player = gameInfo?.playerInfoList?.firstOrNull {
                    it.uid == ProfileManager.getSelfUid() && it.isLoser.not()
                }
                if (player != null) {
                    updateBetBtn(gameInfo?.allowedBet == true)
                } else {
                    updateBetBtn(false)
                }
                startBettingCountDown(leftSecond)
            }
        }
    }

    /**
     * Shown only while the user is allowed to bet. winRate is read as a percentage, so 35 sets the
     * progress to 0.35 and its text is enlarged to 14sp. Otherwise the panel slides down by a
     * dimension resource over 300 ms and its contents hide.
     */
    private fun updateWinRate() {
        if (gameInfo?.allowedBet == true) {
            binding.winRateLayout.root.translationY = 0f
            val progress = gameInfo?.winRate ?: 0
            binding.winRateLayout.winRateProgress.isVisible = true
            binding.winRateLayout.winRateProgress.progress = progress.toFloat() / 100
            binding.winRateLayout.tvWinRate.isVisible = true
            val rateStr = "\n$progress"
            val rateTips = ResourceUtil.getString(R.string.game_roulette_win_rate, rateStr)
            val spanStr = SpannableStringBuilder(rateTips).apply {
                val spanStart = rateTips.indexOf(rateStr)
                safeSetSpan(
                    AbsoluteSizeSpan(14f.sp.toInt()),
                    spanStart,
                    spanStart + rateStr.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            binding.winRateLayout.tvWinRate.text = spanStr
        } else {
            binding.winRateLayout.root.animate()
                .translationY(
                    ResourceUtil.getDimension(R.dimen.game_roulette_win_rate_cl_hide_translate_y)
                )
                .setDuration(300L)
                .start()
            binding.winRateLayout.winRateProgress.isVisible = false
            binding.winRateLayout.tvWinRate.isVisible = false
        }
    }

    /**
     * Router.inject is run on the fragment during creation, before the view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Release timers, runnables and animations together with the view
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                clear()
            }
        })
    }

    /**
     * The light loop starts before any game data arrives, so it blinks at the slow 1000 ms rate
     * until a game is in progress.
     */
    override fun initViews() {
        super.initViews()
        binding.btnRules.setOnClickListener { onRulesClick() }
        binding.btnClose.setOnClickListener { dismiss() }
        startPanelLightAnimation()
        initBetBtn()
        initWinRateView()
    }

    /**
     * Only starts the fetch; the result reaches updateGameStatus through the game-info observer in
     * observeViewModel. The cancel runnable, cancel notices and showWinnerResult reuse this to
     * reset to server state.
     */
    override fun loadData() {
        super.loadData()
        roomId?.let { roomId ->
            rouletteViewModel.fetchRouletteGameInfo(roomId)
        }
    }

    /**
     * Routes each view-model stream into the handlers above, all bound to the view lifecycle. A
     * fetched snapshot may show a one-time hint toast on the first visit where betting is allowed,
     * and then replaces the local state.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        rouletteViewModel.getGameInfoLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    val gameInfo = it.data
                    Logger.d(
                        TAG,
                        "fetchedRouletteGameInfoRlt success, inProgress:${gameInfo.inProgress}, leftSecond:${gameInfo.leftTime}, players:${gameInfo.playerInfoList}, currentWeedOutPlayer:${gameInfo.curWeedOutPlayer}"
                    )
                    if (gameInfo.allowedBet && RouletteLocalService.hasShownClickBetTip.not()) {
                        RouletteLocalService.hasShownClickBetTip = true
                        showResToast(R.string.game_roulette_click_bet_tip)
                    }
                    updateGameStatus(gameInfo)
                }

                is Resource.Failure -> {
                    Logger.w(TAG, "fetchedRouletteGameInfoRlt, failed:${it.error}")
                    it.showError()
                }

                else -> {}
            }
        }
        rouletteViewModel.getCancelNotifyLiveData().observe(viewLifecycleOwner) {
            Logger.d(TAG, "rouletteCancelNotify, roomId:${it.roomId}")
            loadData()
        }
        rouletteViewModel.getRouletteResultLiveData().observe(viewLifecycleOwner) {
            Logger.d(TAG, "rouletteBetNotify, uid:${it.uid}, coins:${it.coins}, isNew:${it.isNew}")
            onPlayerBet(it)
        }

        rouletteViewModel.getRoundResultLiveData().observe(viewLifecycleOwner) {
            Logger.d(TAG, "rouletteWeedOutNotify, uid:${it.uid}")
            onPlayerWeedOut(it)
        }

        rouletteViewModel.getWinnerResultLiveData().observe(viewLifecycleOwner) {
            Logger.d(TAG, "rouletteWinnerNotify, uid:${it.uid}, coins:${it.coins}")
            // Polling stops before the winner is handled. When a last loser remains, onPlayerWin's
            // updateGameStatus goes to Playing and starts polling again.
            stopInGamePolling()
            onPlayerWin(it)
        }
    }

    companion object {
        private const val TAG = "tag_roulette_dialog"
        private const val NAME_MAX_SIZE = 10

        /**
         * Ten two-stop gradients, each running from a light colour at 0 to a stronger one at 1,
         * handed to the wheel with every setPlayers call. The colours are resolved when the
         * companion object is first used.
         */
        private var ROULETTE_PLAYER_COLOR = listOf<RoulettePlayerColor>(
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFE6AD),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFBE2E)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFD0AD),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFF872E)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFBDAD),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFF3E2E)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFADEF),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFF2ED5)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFE9ADFF),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFC62BFF)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFADD9FF),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF2E9EFF)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFADF5FF),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF13D9F6)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFADFFE1),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF17E399)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFADFFBA),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF4EEA66)
                ),
                listOf(0f, 1f)
            ),
            RoulettePlayerColor(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFF7FCAB),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFE81E)
                ),
                listOf(0f, 1f)
            )
        )
    }
}
