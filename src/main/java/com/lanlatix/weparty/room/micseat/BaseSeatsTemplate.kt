/*
 * Abstract fragment base for mic-seat layouts. A subclass registers one view per seat through
 * setSeatView inside bindSeatViews, and initViews then attaches click handlers to those views.
 * Taps open a member-info dialog, an owner or admin menu for empty seats, or a request to take the
 * seat. observeViewModel pushes seat data, speaking state, invites, kicks, mode switches and
 * several optional features (emotions, charm PK, wish status, avatar frames) into the seat views.
 * It finds each view by seat index or by uid in the shared micSeatViews map. As
 * MemberInfoListener, the fragment also answers per-uid lookups from the seat views, tied to the
 * view lifecycle.
 */
package com.lanlatix.weparty.room.micseat

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.game.viewmodel.MicCharmPKViewModel2
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModelContract as BriroNixViewModel2
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.viewmodel.UserDecorViewModel2
import com.lanlatix.weparty.emotion.viewmodel.EmotionViewModel2
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.constant.RoomMicFullError
import com.lanlatix.weparty.room.constant.RoomMicOnlyPermitInviteError
import com.lanlatix.weparty.room.constant.RoomMicOpenFailForUserMuteError
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.module.room.data.MicKickReason
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.data.RoomMicIndexUnSupportError
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.data.SendEmotionScene
import com.lanlatix.weparty.room.datasource.local.RoomLocalService
import com.lanlatix.weparty.room.device.viewmodel.RoomDeviceViewModel
import com.lanlatix.weparty.room.guide.NewUserMicGiftGuide
import com.lanlatix.weparty.room.member.RoomMemberInfoFragment
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.operate.AdminEmptySeatOperationFragment
import com.lanlatix.weparty.room.micseat.operate.OwnerEmptySeatOperateFragment
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent
import com.lanlatix.weparty.room.stat.RoomQualityStatEvent
import com.lanlatix.weparty.room.util.getMicOperateLabel
import com.lanlatix.weparty.stat.MicOnEvent as MicOnStat
import resource.Resource
import app.common.Result2.Failure
import app.common.Result2.Success
import app.common.fastLazy
import app.decor.DecorItem
import errors.asResException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.MemberInfoListener
import app.chat.message2.EmotionResultMsgContent
import app.chat.message2.Message2 as GuardStatusMessage
import guide.GuideStatsReporter
import toast.ToastUtil

/**
 * 麦位基类，连麦布局基类
 */
abstract class BaseSeatsTemplate<SV: BaseSeatView, out VM: BaseSeatsTemplateViewModel>: BaseFragment, MemberInfoListener {

    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /**
     * Keyed by MicIndex.index and filled only through setSeatView, so a seat view that is never
     * registered gets no clicks and no updates. HashMap iteration order is unspecified, so the
     * bulk loops below visit seats in no particular order.
     */
    private val micSeatViews = hashMapOf<Int, SV>()
    abstract val viewModel: VM
    private val memberViewModel: RoomMemberViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    /**
     * These lazily produced view models may be null. Every use goes through a safe call, so when
     * one is absent its feature is skipped instead of failing.
     */
    private val emotionViewModel: EmotionViewModel2? by fastLazy { EmotionViewModelLambda(this).invoke() }
    private val chatMessageViewModel: ChatMessageViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    private val userDecorViewModel: UserDecorViewModel2? by fastLazy { UserDecorViewModelProducer(this).invoke() }
    private val micCharmPKViewModel: MicCharmPKViewModel2? by fastLazy { MicCharmPKViewModelLambda(this).invoke() }
    private val briroNixViewModel: BriroNixViewModel2? by fastLazy { BriroNixViewModelLambda(this).invoke() }

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity. The other
     * non-null view models here are scoped to this fragment.
     */
    private val deviceViewModel: RoomDeviceViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }

    private val attrViewModel: RoomAttrViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * MIC_OFF is mapped straight to null instead of being looked up by its index, so a user who is
     * off the mic never resolves to a view.
     */
    fun getSeatView(index: MicIndex): SV? = if (index == MicIndex.MIC_OFF) null else getSeatView(index.index)

    fun getSeatView(index: Int): SV? = micSeatViews[index]

    /**
     * Resolves the uid to a MicIndex through the view model and then to a view. It returns null
     * when the user is not seated or that seat has no registered view.
     */
    fun getSeatViewByUid(uid: Long): SV? = getSeatView(viewModel.getMicIndexByUid(uid))

    /**
     * Sets the index and listener before storing the view. A second call with the same index
     * replaces the earlier view. Calls must happen before initSeatEvents runs, because click
     * listeners go only to views already in the map.
     */
    open fun setSeatView(index: MicIndex, seatView: SV) {
        seatView.index = index
        seatView.memberInfoListener = this
        micSeatViews[index.index] = seatView
    }

    abstract fun bindSeatViews()

    /**
     * Attaches listeners only to views registered at this moment. Views added later get no click
     * handling unless this is called again.
     */
    open fun initSeatEvents() {
        for (entry in micSeatViews) {
            val seatView = entry.value
            seatView.setOnClickListener {
                onSeatClick(seatView)
            }
        }
    }

    /**
     * Occupied seat: opens member info with the uid and seat. Empty seat: club rooms do nothing.
     * The owner gets the owner menu for any seat. An admin gets the admin menu for every seat
     * except the owner's. Anyone else requests MIC_ON for themselves unless the seat is the
     * owner's, locked, or the level check blocks it.
     */
    open fun onSeatClick(seatView: SV) {
        RoomBaseStatEvent.reportBtnClick(RoomBaseStatEvent.Btn.MIC_POS)

        val micIndex = seatView.index
        val micSeatInfo = seatView.micSeatInfo
        // A null micSeatInfo is treated the same as an empty seat.
        if (micSeatInfo != null && !micSeatInfo.isSeatEmpty()) {
            val args = Bundle().apply {
                putLong("extra_uid", micSeatInfo.uid)
                putSerializable("extra_mic_seat_index", micIndex)
            }
            RoomMemberInfoFragment().apply { arguments = args }.show(childFragmentManager)
        } else {
            if (getRoomService().roomInfo?.roomType == RoomType.CLUB.type) return
            if (memberViewModel.isCurrentUserOwner()) {
                val args = Bundle().apply { putSerializable("extra_mic_seat_index", micIndex) }
                OwnerEmptySeatOperateFragment().apply { arguments = args }.show(childFragmentManager)
            } else if (memberViewModel.isCurrentUserAdmin()) {
                if (micIndex != MicIndex.OWNER) {
                    val args = Bundle().apply { putSerializable("extra_mic_seat_index", micIndex) }
                    AdminEmptySeatOperationFragment().apply { arguments = args }.show(childFragmentManager)
                }
            } else {
                // When micSeatInfo is null these safe calls yield null and false, so the
                // owner-seat and lock checks pass and the request still goes out.
                if (micSeatInfo?.micIndex == MicIndex.OWNER.index) return
                if (micSeatInfo?.isLock() == true) return
                if (LevelChecker.isLevelLimited()) return
                viewModel.seatOperate(MicOperate.MIC_ON, micIndex, ProfileManager.currentUid())
            }
        }

    }

    /**
     * Seats must be bound before events are wired, because initSeatEvents iterates only the
     * registered views.
     */
    @CallSuper
    override fun initViews() {
        bindSeatViews()
        initSeatEvents()
    }

    override fun loadData() {
        viewModel.fetchMicSeatsInfo(true)
        // Sets diamond badges to match whether a charm PK is already running when data loads.
        showMicCharmPK()
    }

    @CallSuper
    override fun observeViewModel() {
        // On success, shows a toast only if the operation has a label, and reports mic status
        // after MIC_ON. Four known errors show their own message. Any other failure shows a
        // generic toast that also needs a label. The stat reporting below runs for both outcomes.
        viewModel.getResultEvent().observe(viewLifecycleOwner) {
            when (val result = it.result) {
                is Success -> {
                    getMicOperateLabel(it.operate)?.let { label ->
                        ToastUtil.show(ResourceUtil.getString(R.string.room_mic_seat_op_success, label))
                    }
                    if (it.operate == MicOperate.MIC_ON) {
                        deviceViewModel.reportRoomMicStatus()
                    }
                }
                is Failure -> {
                    when (val ex = result.error.asResException()) {
                        is RoomMicOnlyPermitInviteError -> {
                            ToastUtil.showError(ex)
                        }
                        is RoomMicIndexUnSupportError -> {
                            ToastUtil.showError(ex)
                        }
                        is RoomMicFullError -> {
                            ToastUtil.showError(ex)
                        }
                        is RoomMicOpenFailForUserMuteError -> {
                            ToastUtil.showError(ex)
                        }
                        else -> {
                            getMicOperateLabel(it.operate)?.let { label ->
                                ToastUtil.show(ResourceUtil.getString(R.string.room_mic_seat_op_failed, label))
                            }
                        }
                    }
                }
            }
            if (it.operate == MicOperate.MIC_ON) {
                MicOnStat().report()
            }
            RoomQualityStatEvent(RoomQualityStatEvent.Action.MIC_SEAT_OP).apply {
                op.setValue(it.operate)
                micSeatIndex.setValue(it.micIndex)
                opUid.setValue(it.opUid)
                // Result is SUCCESS or FAILED. The error code is added only for failures, taken
                // from the Failure's statError.
                result.setValue(if (it.result is Success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
                if (it.result is Failure) {
                    error.setValue((it.result as Failure).error.statError)
                }
            }.report()
        }
        // The map is keyed by seat index. A SUPER_MIC entry only ever enables the super mic here,
        // while disabling comes through getVipMicEnabled. The new-user guide is re-evaluated after
        // every full seat update.
        viewModel.getMicSeatsInfoLiveData().observe(viewLifecycleOwner) { seatsInfo ->
            for (entry in seatsInfo) {
                if (entry.key == MicIndex.SUPER_MIC.index) {
                    openSuperMic(true)
                }
                getSeatView(entry.key)?.updateSeat(entry.value)
            }
            findEmptySeatAndShowNewUserGiftGuide()
        }
        // Speaking changes carry only the index and a flag, so only the speaking indicator is
        // refreshed, not the whole seat.
        viewModel.getChangedSeatsEvent().observe(viewLifecycleOwner) { changedSeats ->
            for (entry in changedSeats) {
                getSeatView(entry.index)?.showSpeaking(entry.speaking)
            }
        }
        viewModel.getKickReasonEvent().observe(viewLifecycleOwner) { reason ->
            showMicSeatListenedDialog(reason)
        }
        viewModel.getMicIndexEvent().observe(viewLifecycleOwner) { micIndex ->
            showMicSeatInviteDialog(micIndex)
        }
        viewModel.getVipMicEnabled().observe(viewLifecycleOwner) { open ->
            openSuperMic(open)
        }
        // A null pair is ignored, so switchMicMode always receives both the old and the new mode.
        viewModel.getMicModePair().observe(viewLifecycleOwner) { pair ->
            pair ?: return@observe
            switchMicMode(pair.first, pair.second)
        }
        // Only emotions sent in the MIC scene are played, on the sender's seat. If the sender is
        // not seated, nothing plays.
        emotionViewModel?.seatEmotionLiveData()?.observe(viewLifecycleOwner) {
            if (it.scene != SendEmotionScene.MIC.scene) return@observe
            getSeatViewByUid(it.fromUid)?.playEmotion(it)
        }
        // Only the client of the user who sent the emotion posts its result, as an EMOTION_RESULT
        // chat message carrying the emotion id, the result index and the type.
        emotionViewModel?.emotionResultLiveData()?.observe(viewLifecycleOwner) {
            if (it.scene != SendEmotionScene.MIC.scene) return@observe
            if (it.fromUid != ProfileManager.currentUid()) return@observe
            val message = GuardStatusMessage.of(
                MessageType.EMOTION_RESULT,
                EmotionResultMsgContent(it.emotionInfo.id, it.resultIndex, it.emotionInfo.type)
            )
            chatMessageViewModel.sendChatMessage(message)
        }
        // PK start shows diamond badges on every seat. Diamond updates map uid to amount and reach
        // only seated users. The PK result hides every badge and then opens the result dialog.
        micCharmPKViewModel?.apply {
            pkStartLiveData().observe(viewLifecycleOwner) {
                for (entry in micSeatViews) {
                    entry.value.setDiamondsDecorVisibility(View.VISIBLE)
                }
            }
            userDiamondsLiveData().observe(viewLifecycleOwner) { userDiamonds ->
                for (entry in userDiamonds) {
                    getSeatViewByUid(entry.key)?.showDiamonds(entry.value)
                }
            }
            pkResultLiveData().observe(viewLifecycleOwner) { result ->
                for (entry in micSeatViews) {
                    entry.value.setDiamondsDecorVisibility(View.GONE)
                }
                // If the router resolves nothing, the badges are still hidden but no result dialog
                // is shown.
                val fragment = Router.getFragment("/game/mic_charm_pk/result") as BaseDialogFragment?
                if (fragment != null) {
                    val args = Bundle()
                    args.putParcelableArrayList("extra_results", result)
                    fragment.arguments = args
                    fragment.show(childFragmentManager)
                }
            }
        }
        briroNixViewModel?.wishLiveData?.observe(viewLifecycleOwner) { briroNixStatusMap ->
            for (entry in briroNixStatusMap) {
                // The map holds uid to raw status, and the raw value is converted with
                // BriroNixStatus.fromStatus before it reaches the seat.
                getSeatViewByUid(entry.key)?.showBriroNixStatus(entry.key, BriroNixStatus.fromStatus(entry.value))
            }
        }
        userDecorViewModel?.decorChangeLiveData()?.observe(viewLifecycleOwner) { allUserDecor ->
            for (entry in allUserDecor) {
                // Only users whose decor map contains AVATAR_FRAME trigger a reload. The seat
                // reloads by uid and is not handed the decor value itself.
                entry.value[DecorType.AVATAR_FRAME]?.let {
                    getSeatViewByUid(entry.key)?.loadAvatarFrame(entry.key)
                }
            }
        }
    }

    private fun showMicSeatListenedDialog(reason: MicKickReason?) {
        // A kick caused by a change in seat count gets its own text. Null and every other reason
        // fall back to the general tip.
        val message = when (reason) {
            MicKickReason.KICK_BY_MIC_SEAT_SCALE -> ResourceUtil.getString(R.string.room_mic_seat_listened_by_scale_change)
            else -> ResourceUtil.getString(R.string.room_mic_seat_listened_tip)
        }

        CommonDialog.Builder()
            .setMessage(message)
            .setOnPositive { }
            .build().show(childFragmentManager, "MicSeatListenedDialog")
    }

    private fun showMicSeatInviteDialog(index: MicIndex) {
        // Dismisses any invite dialog still open, so only the newest invite, with its own seat
        // index, can be accepted or rejected.
        childFragmentManager.findFragmentByTag("MicSeatInviteDialog")?.let {
            (it as? CommonDialog)?.dismissAllowingStateLoss()
        }
        CommonDialog.Builder()
            .setMessage(ResourceUtil.getString(R.string.room_mic_seat_invite_tip))
            .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_accept))
            .setOnPositive {
                // Accept and reject both act on the invited seat index for the current user.
                viewModel.seatOperate(MicOperate.MIC_ACCEPT_INVITE, index, ProfileManager.currentUid())
            }
            .setNegativeText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_reject))
            .setOnNegative {
                viewModel.seatOperate(MicOperate.MIC_REJECT_INVITE, index, ProfileManager.currentUid())
            }
            .build()
            .show(childFragmentManager, "MicSeatInviteDialog")
    }

    /**
     * Shows diamond badges while a charm PK is active and hides them otherwise. When the PK view
     * model is null, the badges are hidden and no refresh is requested.
     */
    private fun showMicCharmPK() {
        if (micCharmPKViewModel?.hasCharmPK() == true) {
            for (entry in micSeatViews) {
                entry.value.setDiamondsDecorVisibility(View.VISIBLE)
            }
        } else {
            for (entry in micSeatViews) {
                entry.value.setDiamondsDecorVisibility(View.GONE)
            }
        }
        micCharmPKViewModel?.refreshDiamonds()
    }

    abstract fun switchMicMode(oldMode: RoomMicMode, newMode: RoomMicMode)

    /**
     * Lets subclasses apply one change to every registered seat view, for example during a
     * mic-mode switch.
     */
    fun updateSeatViews(action: (view: SV) -> Unit) {
        for (entry in micSeatViews) {
            action.invoke(entry.value)
        }
    }

    /**
     * The caller treats both a null result and a MIC_OFF index as meaning no empty seat is
     * available.
     */
    abstract fun findFirstUnlockEmptyMicSeat(): Pair<MicIndex, SV>?

    private fun findEmptySeatAndShowNewUserGiftGuide() {
        // 进入房间不是从新人礼物引导来的，不检查引导
        if (getRoomService().getJoinController().joinFrom != JoinRoomFrom.NEW_USER_GIFT_DIALOG.from) return

        if (memberViewModel.isCurrentUserOwner() || NewUserMicGiftGuide.isGuideShown()) {
            // 新人礼物引导已经展示过后，就不再展示了，或者自己是房主，不需要再展示引导了
            GuideStatsReporter.GuideReporter.logDismiss("room_guide_type_new_user_mic_gift", "label_new_user_mic_gift")
            return
        }

        // The guide tag is cleared from every avatar first. Because this runs on each seat update,
        // a previously marked seat loses its mark before a target is chosen again.
        for (entry in micSeatViews) {
            entry.value.avatarView?.tag = null
        }
        // 自己已上麦，不再展示引导
        if (getSeatViewByUid(ProfileManager.currentUid()) != null) {
            RoomLocalService.hasClickNewUserMicGift = true
            GuideStatsReporter.GuideReporter.logDismiss("room_guide_type_new_user_mic_gift", "label_new_user_mic_gift")
            return
        }

        val findEmptySeat = findFirstUnlockEmptyMicSeat()
        if (findEmptySeat == null || findEmptySeat.first == MicIndex.MIC_OFF) {
            // 没有找到空麦位
            GuideStatsReporter.GuideReporter.logDismiss("room_guide_type_new_user_mic_gift", "label_new_user_mic_gift")
            return
        }
        // Only the chosen seat's avatar carries this tag, since all others were cleared above.
        findEmptySeat.second.avatarView?.tag = ResourceUtil.getString(R.string.tag_room_new_user_mic_gift)
        // The guide is shown from a coroutine on the UI dispatcher, and it receives both the seat
        // index and its view.
        CoroutineScope(Dispatcher.UI).launch {
            NewUserMicGiftGuide.showGuide(findEmptySeat)
        }
    }

    /**
     * Paired with onViewCreated, which registers the page with the guide. This releases it when
     * the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        NewUserMicGiftGuide.onPageDestroy(activity)
    }

    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        // Each call adds an observer tied to viewLifecycleOwner, so the callback may fire again on
        // every later emission until the view is destroyed.
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner, GetMemberInfoCallback(callback)::invoke)
    }

    override fun getAvatarFrame(uid: Long, callback: (Resource<DecorItem?>) -> Unit) {
        // When the decor view model is null, the callback is never invoked.
        userDecorViewModel?.getDecorLiveData(uid, DecorType.AVATAR_FRAME, true)?.observe(viewLifecycleOwner) {
            callback.invoke(it)
        }
    }

    override fun getDiamonds(uid: Long, callback: (Long) -> Unit) {
        // The callback runs on each diamond update for this uid. It never runs when the PK view
        // model is null.
        micCharmPKViewModel?.getDiamondsLiveData(uid)?.observe(viewLifecycleOwner) {
            callback.invoke(it)
        }
    }

    override fun getBriroNixStatus(uid: Long, callback: (BriroNixStatus?) -> Unit) {
        // When the wish view model is null, no status is delivered.
        briroNixViewModel?.let {
            it.getUserBriroNixInfo(uid, true).observe(viewLifecycleOwner, GetBriroNixStatusCallback(callback)::invoke)
        }
    }

    abstract fun openSuperMic(enable: Boolean)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after super.onViewCreated so the page is known to the guide before any seat
        // update can try to show it.
        NewUserMicGiftGuide.onPageCreated(activity)
    }
}
