/*
 * Bottom sheet that offers three actions for one mic seat (invite, lock or unlock, mute or unmute)
 * and sends the chosen one to the activity-scoped RoomSeatViewModel. initViews sets up the list
 * with this fragment as the click listener. loadData reads the seat state once to choose the
 * labels. Lock and mute clicks read the state again, send the matching operation and close the
 * sheet.
 */
package com.lanlatix.weparty.room.micseat.operate

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.databinding.FragmentSeatEmptyOwnerOperateBinding
import com.lanlatix.weparty.room.micseat.invite.SeatInviteFragment
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import operatebinder.OperateItemViewBinder

/**
 * 房主操作空麦位的弹窗
 */
class OwnerEmptySeatOperateFragment : BottomDialogFragment(R.layout.fragment_seat_empty_owner_operate), OperateItemListener {

    override val fgTag: String = TAG

    private val binding by viewBinding(FragmentSeatEmptyOwnerOperateBinding::bind)

    private val adapter by lazy { MultiTypeAdapter() }

    private val seatViewModel: RoomSeatViewModel by activityViewModels { RoomViewModelFactory() }

    /**
     * Seat used for every lookup and operation; it falls back to MIC_OFF when micIndex is null, so
     * the view model never receives null.
     */
    private val opMicIndex: MicIndex
        get() = micIndex ?: MicIndex.MIC_OFF

    /**
     * Written by OwnerEmptySeatOperateFragment_IBinder from the "extra_mic_seat_index" argument.
     */
    var micIndex: MicIndex? = null

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener { dismiss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // OperateItemViewBinder draws each OperateItem and gets this fragment as its listener, so
        // row taps arrive in onOperateItemClick.
        adapter.register(OperateItem::class.java, OperateItemViewBinder(this))
        binding.recyclerView.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        val micInfo = seatViewModel.getMicSeatInfo(opMicIndex)
        adapter.items = listOf(
            OperateItem.InviteItem(),
            OperateItem.LockItem().apply {
                // Labels name the opposite of the current state; for example, a locked seat shows
                // the unlock title.
                setTitleRes(if (micInfo.isLock()) com.lanlatix.weparty.R.string.common_un_lock else com.lanlatix.weparty.R.string.common_lock)
            },
            OperateItem.MuteItem().apply {
                setTitleRes(if (micInfo.isMute()) com.lanlatix.weparty.R.string.common_un_mute else com.lanlatix.weparty.R.string.common_mute)
            }
        )
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onOperateItemClick(operateItem: OperateItem) {
        when(operateItem) {
            is OperateItem.InviteItem -> {
                // The invite dialog is hosted by this sheet's child fragment manager, not by the
                // activity.
                val fragmentManager = childFragmentManager
                val bundle = Bundle().apply {
                    putSerializable("extra_mic_seat_index", micIndex)
                }
                // The dialog is created by reflection with no seat data, so the index reaches it
                // only through the bundle attached next.
                val fragment = SeatInviteFragment::class.java.newInstance() as BaseDialogFragment
                fragment.arguments = bundle
                fragment.show(fragmentManager)
            }
            is OperateItem.LockItem -> {
                // State is read again instead of trusting the label, so the toggle follows the
                // seat's state at click time.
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
        }
    }

    companion object {
        /**
         * Also used as fgTag.
         */
        const val TAG = "OwnerEmptySeatOperateFragment"
    }
}
