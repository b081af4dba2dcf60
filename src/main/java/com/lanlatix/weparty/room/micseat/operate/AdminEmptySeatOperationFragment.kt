/*
 * Shows a bottom sheet of actions for one empty mic seat and carries out the tapped action on the
 * activity-wide RoomSeatViewModel. loadData builds the list from the seat's current lock and mute
 * state, so each toggle is titled with the action it will perform. The open item goes first, and
 * in ludo mode it is added or removed each time the player's game status changes. A click re-reads
 * the seat state, sends the matching MicOperate for opMicIndex and closes the dialog; invite
 * instead opens a nested invite dialog.
 */
package com.lanlatix.weparty.room.micseat.operate

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.zalvovo.data.PlayerStatus
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.databinding.FragmentSeatEmptyAdminOperationBinding
import com.lanlatix.weparty.room.micseat.invite.SeatInviteFragment
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel
import operatebinder.OperateItemViewBinder

/**
 * 管理员操作上麦 Seat 的弹窗
 */
class AdminEmptySeatOperationFragment :
    BottomDialogFragment(com.lanlatix.weparty.room.R.layout.fragment_seat_empty_admin_operation),
    OperateItemListener {

    override val fgTag: String = TAG

    /**
     * Seat this dialog acts on. A null value falls back to MIC_OFF through opMicIndex, but the
     * invite dialog is passed the raw value.
     */
    var micIndex: MicIndex? = null

    private val binding: FragmentSeatEmptyAdminOperationBinding by viewBinding {
        FragmentSeatEmptyAdminOperationBinding.bind(it)
    }

    private val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Scoped to the activity, so seat state and operations go through the same instance the rest
     * of the room screen uses.
     */
    private val seatViewModel: RoomSeatViewModel by activityViewModels { RoomViewModelFactory() }
    /**
     * May be null; every use goes through ?. so nothing is called on a missing ludo model.
     */
    private val ludoViewModel: LudoViewModel? by lazy {
        LudoGameManager.getLudoViewModel(requireActivity())
    }

    private val opMicIndex: MicIndex
        get() = micIndex ?: MicIndex.MIC_OFF

    override fun initViews() {
        super.initViews()
        binding.btnClose.setOnClickListener { dismiss() }
        binding.rvOperate.layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        adapter.register(OperateItem::class.java, OperateItemViewBinder(this))
        binding.rvOperate.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        // Read once per load; the lock and mute titles are not refreshed if the seat changes while
        // the sheet is open.
        val micSeo = seatViewModel.getMicSeatInfo(opMicIndex)
        val inviteItem = OperateItem.InviteItem()
        // The title names the opposite of the current state: a locked seat shows "unlock", an
        // unlocked seat shows "lock".
        val lockItem =
            OperateItem.LockItem().also { it.setTitleRes(if (micSeo.isLock()) R.string.common_un_lock else R.string.common_lock) }
        val muteItem =
            OperateItem.MuteItem().also { it.setTitleRes(if (micSeo.isMute()) R.string.common_un_mute else R.string.common_mute) }
        val operateList = arrayListOf<OperateItem>(inviteItem, lockItem, muteItem)
        // Only the first element of the pair, the mic mode, is checked; a null pair takes the
        // non-ludo branch.
        val mode = seatViewModel.getMicModePair().value
        if (mode?.first == RoomMicMode.ROOM_MIC_LUDO_ROOM) {
            // The open item is only offered while the current user is not in a ludo game
            ludoViewModel?.getPlayerGameStatus(ProfileManager.getMyUid())?.observe(viewLifecycleOwner) {
                // Cleared before any insert, so repeated status emissions never stack open items:
                // two "not in game" updates still leave exactly one at index 0.
                operateList.removeAll { item -> item is OperateItem.OpenItem }
                if (it != PlayerStatus.GAME_IN) {
                    operateList.add(0, OperateItem.OpenItem())
                }
                adapter.updateItems(operateList)
                adapter.notifyDataSetChanged()
            }
        } else {
            operateList.add(0, OperateItem.OpenItem())
            adapter.updateItems(operateList)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onOperateItemClick(operateItem: OperateItem) {
        // Checked before any branch, so a blocked user gets no action and the sheet stays open.
        if (LevelChecker.shouldBlockOperate()) {
            return
        }
        when (operateItem) {
            is OperateItem.InviteItem -> {
                val bundle = Bundle()
                // Same key the binder reads back on the fragment side.
                bundle.putSerializable("extra_mic_seat_index", micIndex)
                val fragment: BaseDialogFragment = SeatInviteFragment::class.java.newInstance()
                fragment.arguments = bundle
                // Shown as a child of this dialog, which is not dismissed here so the invite
                // dialog stays attached.
                fragment.show(childFragmentManager)
            }

            is OperateItem.LockItem -> {
                // Decided from the state at click time, not from the title built in loadData.
                if (seatViewModel.getMicSeatInfo(opMicIndex).isLock()) {
                    seatViewModel.seatOperate(MicOperate.MIC_UN_LOCK, opMicIndex)
                } else {
                    seatViewModel.seatOperate(MicOperate.MIC_LOCK, opMicIndex)
                }
                dismiss()
            }

            is OperateItem.MuteItem -> {
                if (seatViewModel.getMicSeatInfo(opMicIndex).isMute()) {
                    seatViewModel.seatOperate(MicOperate.MIC_UN_MUTE, opMicIndex)
                } else {
                    seatViewModel.seatOperate(MicOperate.MIC_MUTE, opMicIndex)
                }
                dismiss()
            }

            is OperateItem.OpenItem -> {
                // Passes the current user's uid, so opening the seat puts the caller on it.
                seatViewModel.seatOperate(MicOperate.MIC_ON, opMicIndex, ProfileManager.getMyUid())
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Also serves as fgTag for this dialog.
         */
        const val TAG = "AdminEmptySeatOperationFragment"
    }
}
