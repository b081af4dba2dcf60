/*
 * Runs the Ludo matching mic seats. It binds the seat views for mic 9 to mic 12 and lays them out
 * for a two-player or larger game. It also turns seat clicks into an invite, join or member-info
 * dialog. On create it lays out and binds the seats first, then observes the seat, Ludo and
 * emotion view models, and only then requests seat data. Seat info and speaking changes reach
 * views through seatViewMap. A new matching game replaces gameInfo and rebuilds the layout. The
 * owner's speaking state and emotions are shown on the first occupied seat found in that map.
 */
package com.lanlatix.weparty.room.ludo.match

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import app.common.LazyFactory
import resource.Resource
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.game.GameDialog
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameStatus
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.MemberInfoDialogSource
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.data.SendEmotionScene
import com.lanlatix.weparty.room.member.RoomMemberInfoFragment
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.game.BaseGameMatchingSeatView
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.module.wallet.data.Currency
import databinding.LudoMatchingSeatsBinding
import emotion.EmotionViewModelProvider
import app.decor.DecorItem
import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import listener.MemberInfoListener
import listener.RoleListener
import toast.ToastUtil
import viewext.dp
import viewext.gone
import viewext.visible

class MatchingMicSeatComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: LudoMatchingSeatsBinding,
    private var gameInfo: LudoGameInfo
) : ViewComponent(lifecycleOwner), MemberInfoListener, MatchGameListener, RoleListener {

    /**
     * Keyed by MicIndex.index and filled only by bindSeat. Live-data updates for an index that was
     * never bound find no view and are skipped.
     */
    private val seatViewMap: HashMap<Int, BaseGameMatchingSeatView> = HashMap()

    private val roomSeatViewModel: Lazy<RoomSeatViewModel> =
        createViewModelLazy(RoomSeatViewModel::class, { viewModelStoreOwner.viewModelStore }, { RoomViewModelFactory() })

    private val memberViewModel: Lazy<RoomMemberViewModel> = createViewModelLazy(
        RoomMemberViewModel::class,
        { viewModelStoreOwner.viewModelStore },
        { RoomViewModelFactory() }
    )

    /**
     * The provider's result is read with ?. everywhere. If no Ludo view model is obtained, join,
     * kick and game-info observing simply do nothing.
     */
    private val ludoViewModel = LazyFactory.create {
        LudoGameManager.getLudoViewModel(requireActivity())
    }

    private val emotionViewModel = LazyFactory.create {
        EmotionViewModelProvider.provideEmotionViewModel(requireActivity())
    }

    /**
     * Called from a seat view through gameListener. The kick request's LiveData result is shown as
     * a toast once it arrives.
     */
    override fun onRemoveGameClick(micIndex: MicIndex, gameId: Long) {
        val result = ludoViewModel.value?.kickGameMatching(micIndex.index, gameId)
        result?.observe(viewLifecycleOwner) {
            ToastUtil.showResult(it)
        }
    }

    override fun isGameCreator(uid: Long): Boolean {
        return gameInfo.gameCreator == uid
    }

    /**
     * Scans the bound seats in the HashMap's iteration order and returns the first non-empty one.
     * It returns -1 when all are empty, which callers check before lookup.
     */
    private fun findOccupiedSeatIndex(): Int {
        seatViewMap.forEach {
            val memberInfo = roomSeatViewModel.value.getMicSeatInfo(MicIndex.fromIndex(it.key))
            if (!memberInfo.isSeatEmpty()) {
                return it.key
            }
        }
        return -1
    }

    private fun isCurrentUserCreator(): Boolean {
        return gameInfo.amIGameCreator()
    }

    /**
     * Layout runs before binding, so the mic 11 and mic 12 views are hidden or shown before
     * listeners are set on them.
     */
    fun refreshSeats() {
        adjustSeatLayout()
        bindSeats()
    }

    private fun joinGameMatch(index: MicIndex) {
        ludoViewModel.value?.joinLudoGameMatching(index.index)?.observe(viewLifecycleOwner) {
            ToastUtil.showResult(it)
        }
    }

    /**
     * Checks run in order: balance, then level, then fee confirmation. With a fee of 0 and a
     * balance of 0, the 0 >= 0 balance check passes and the level check is skipped. joinGameMatch
     * then runs with no dialog. With a fee of 100 and a balance of 50, only the wallet dialog is
     * shown.
     */
    private fun requestJoinGame(index: MicIndex) {
        val hasMinBalance = (WalletDialogHelper.getBalance(Currency.Coin) >= gameInfo.gameFee)
        if (!hasMinBalance) {
            WalletDialogHelper.showWalletNotSufficientDialog(requireActivity(), fragmentManager, Currency.Coin)
        } else if (gameInfo.gameFee > 0 && !LudoGameManager.isLevelReached()) {
            GameDialog.Builder()
                .setHeaderTitle(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_tips))
                .setMessage(ResourceUtil.getString(R.string.room_join_game_level_unreach, LudoGameManager.requiredLevel()))
                .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_ok))
                .show(fragmentManager)
        } else {
            if (gameInfo.gameFee > 0) {
                GameDialog.Builder()
                    .setHeaderTitle(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_tips))
                    .setMessage(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_spend_coins_join_game_tip, gameInfo.gameFee))
                    .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_join))
                    .setOnPositive {
                        joinGameMatch(index)
                    }
                    .show(fragmentManager)
            } else {
                joinGameMatch(index)
            }
        }
    }

    /**
     * Starts from a clone of the current constraints, so only the mic 9 and mic 10 links shown
     * here change. For two players, mic 9 and mic 10 share the top row, chained to each other,
     * with a 10dp start margin on mic 10. Otherwise mic 9 sits alone on the top row and mic 10
     * moves below it, chained to mic 11.
     */
    private fun adjustSeatLayout() {
        if (gameInfo.maxPlayerCount == 2) {
            binding.mic11.gone()
            binding.mic12.gone()
            val set = ConstraintSet().apply {
                clone(binding.clSeats)
                connect(R.id.mic_9, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(R.id.mic_9, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.mic_9, ConstraintSet.END, R.id.mic_10, ConstraintSet.START)
                // mic_10
                connect(R.id.mic_10, ConstraintSet.START, R.id.mic_9, ConstraintSet.END)
                connect(R.id.mic_10, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.mic_10, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            }
            set.applyTo(binding.clSeats)
            binding.mic10.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = 10.dp
            }
        } else {
            binding.mic11.visible()
            binding.mic12.visible()
            val set = ConstraintSet().apply {
                clone(binding.clSeats)
                connect(R.id.mic_9, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(R.id.mic_9, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.mic_9, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                // mic_10
                connect(R.id.mic_10, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.mic_10, ConstraintSet.END, R.id.mic_11, ConstraintSet.START)
                connect(R.id.mic_10, ConstraintSet.TOP, R.id.mic_9, ConstraintSet.BOTTOM)
            }
            set.applyTo(binding.clSeats)
            // Clears the margin set by the two-player branch, since the same views are reused when
            // gameInfo switches between player counts.
            binding.mic10.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = 0
                marginStart = 0
            }
        }
    }

    private fun bindSeats() {
        bindSeat(MicIndex.MIC_9, binding.mic9)
        bindSeat(MicIndex.MIC_10, binding.mic10)

        // Mic 11 and mic 12 get an index, listeners and a map entry only for games with more than
        // two players.
        if (gameInfo.maxPlayerCount > 2) {
            bindSeat(MicIndex.MIC_11, binding.mic11)
            bindSeat(MicIndex.MIC_12, binding.mic12)
        }

        // Every call sets a new click listener on each mapped view, replacing the one from an
        // earlier bind.
        seatViewMap.values.forEach { itemView ->
            itemView.setOnClickListener {
                onSeatClicked(itemView)
            }
        }
    }

    private fun loadSeatData() {
        roomSeatViewModel.value.fetchMicSeatsInfo(false)
    }

    /**
     * Seats must be bound before observers start, or the first seat-info delivery would find an
     * empty map. The fetch comes last, so its result lands on live observers.
     */
    override fun onCreate() {
        super.onCreate()
        refreshSeats()
        observeViewModel()
        loadSeatData()
    }

    private fun observeViewModel() {
        roomSeatViewModel.value.let { model ->
            model.getMicSeatsInfoLiveData().observe(viewLifecycleOwner) { map ->
                map.forEach {
                    getSeatView(it.key)?.updateSeatInfo(it.value)
                }
            }
            // The owner's speaking flag is first mirrored onto the first occupied seat. Every
            // changed item is then applied to its own seat, if that index is bound.
            model.getChangedSeatsEvent().observe(viewLifecycleOwner) { list ->
                val ownerItem = list.find { it.index == MicIndex.OWNER.index }
                ownerItem?.also {
                    val index = findOccupiedSeatIndex()
                    if (index != -1) {
                        getSeatView(index)?.showSpeaking(it.speaking)
                    }
                }
                list.forEach { item ->
                    getSeatView(item.index)?.showSpeaking(item.speaking)
                }
            }
        }

        ludoViewModel.value?.getGameInfoLive()?.observe(viewLifecycleOwner) {
            // Only updates with Matching status count. A game with the same createTime is treated
            // as unchanged and does not replace gameInfo. A different createTime means a new game,
            // which triggers a full relayout and rebind.
            if (it?.gameStatus == LudoGameStatus.Matching) {
                if (gameInfo.createTime != it.createTime) {
                    gameInfo = it
                    adjustSeatLayout()
                    bindSeats()
                }
            }
        }

        // 处理表情消息
        emotionViewModel.value?.seatEmotionLiveData()?.observe(viewLifecycleOwner) {
            // Only emotions sent in the mic scene are drawn here. Every other scene is dropped.
            if (it.scene != SendEmotionScene.MIC.scene) {
                return@observe
            }
            // Emotions from the owner go to the first occupied seat. If no seat is occupied,
            // nothing is played.
            if (memberViewModel.value.isOwner(it.fromUid)) {
                val seatIndex = findOccupiedSeatIndex()
                if (seatIndex != -1) {
                    getSeatView(seatIndex)?.playEmotion(it, false)
                }
            } else {
                // 坐下或游戏中的用户
                getSeatViewForUser(it.fromUid)?.let { itemView ->
                    itemView.playEmotion(it, false)
                }
            }
        }
    }

    /**
     * Used for both the owner and seated users. For the owner, an index of -1 from
     * findOccupiedSeatIndex finds no view and returns null. Other users are resolved through
     * RoomSeatViewModel's uid-to-mic mapping.
     */
    fun getSeatViewForUser(uid: Long): BaseGameMatchingSeatView? {
        if (memberViewModel.value.isOwner(uid)) {
            return getSeatView(findOccupiedSeatIndex())
        }
        val index = roomSeatViewModel.value.getMicIndexByUid(uid)
        return getSeatView(index.index)
    }

    private fun getSeatView(index: Int): BaseGameMatchingSeatView? {
        return seatViewMap[index]
    }

    /**
     * The view gets its index and all three listeners before it enters the map. Clicks and
     * callbacks from the view therefore always come back to this component.
     */
    private fun bindSeat(index: MicIndex, view: BaseGameMatchingSeatView) {
        view.index = index
        view.memberInfoListener = this
        view.gameListener = this
        view.roleListener = this
        seatViewMap[index.index] = view
    }

    /**
     * A seat with no info yet is handled like an empty one. On an empty seat, the game creator
     * gets the invite dialog for that seat. Other users must pass LevelChecker and then the join
     * checks. An occupied seat opens member info with the seated uid, the seat index and the
     * RoomGamePrepare source.
     */
    private fun onSeatClicked(view: BaseGameMatchingSeatView) {
        val index = view.index
        val seatInfo = view.micSeatInfo
        if (seatInfo == null || seatInfo.isSeatEmpty()) {
            if (isCurrentUserCreator()) {
                val manager = fragmentManager
                val bundle = Bundle()
                bundle.putSerializable("extra_mic_seat_index", index)
                val fragment = LudoGameInviteFragment::class.java.newInstance() as BaseDialogFragment
                fragment.arguments = bundle
                fragment.show(manager)
            } else {
                if (LevelChecker.isLevelBlocked()) {
                    return
                }
                requestJoinGame(index)
            }
        } else {
            val manager = fragmentManager
            val bundle = Bundle()
            bundle.putLong("extra_uid", seatInfo.uid)
            bundle.putSerializable("extra_mic_seat_index", index)
            bundle.putSerializable("extra_source", MemberInfoDialogSource.RoomGamePrepare)
            val fragment = RoomMemberInfoFragment::class.java.newInstance() as BaseDialogFragment
            fragment.arguments = bundle
            fragment.show(manager)
        }
    }

    /**
     * The callback fires on every emission, not just once. Any Resource that is not Success, such
     * as an error, passes null.
     */
    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        memberViewModel.value.getRoomMemberInfo(uid).observe(viewLifecycleOwner) {
            callback(if (it is Resource.Success) it.data else null)
        }
    }

    // The game seats show no avatar frame, diamonds or gift wish.
    override fun getAvatarFrame(uid: Long, callback: (Resource<DecorItem?>) -> Unit) = Unit

    override fun getDiamonds(uid: Long, callback: (Long) -> Unit) = Unit

    override fun getBriroNixStatus(uid: Long, callback: (BriroNixStatus?) -> Unit) = Unit

    /**
     * Admin and owner checks both delegate to RoomMemberViewModel's current member data.
     */
    override fun isRoomAdmin(uid: Long): Boolean {
        return memberViewModel.value.isAdmin(uid)
    }

    override fun isRoomOwner(uid: Long): Boolean {
        return memberViewModel.value.isOwner(uid)
    }
}
