/*
 * Shows a bottom dialog that lists the 8-seat and 12-seat mic layouts and marks the room's current
 * one. On load, the list comes from the seat controller's current mode. It is rebuilt whenever the
 * shared RoomSeatViewModel publishes a new mode pair. Tapping an unselected row asks the view
 * model to switch layouts. The outcome comes back through micLayoutResult, which shows a toast and
 * closes the dialog on success.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.databinding.FragmentMicLayoutSelectBinding
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import binder.RoomMicLayoutItemBinder
import app.common.fastLazy
import listener.FamilyJoinApplyListener
import model.RoomMicLayoutItem
import com.lanlatix.weparty.game.miccharmpk.manager.MicCharmPKManager
import toast.ToastUtil

class RoomMicLayoutSelectFragment : BottomDialogFragment(R.layout.fragment_mic_layout_select),
    FamilyJoinApplyListener {

    companion object {
        /**
         * 标记
         */
        private const val TAG = "RoomMicLayoutSelectFragment"
    }

    override val fgTag: String
        get() = TAG
    private val binding by viewBinding(FragmentMicLayoutSelectBinding::bind)
    private val listAdapter: MultiTypeListAdapter<RoomMicLayoutItem> by fastLazy {
        MultiTypeListAdapter<RoomMicLayoutItem>()
    }

    /**
     * Rebuilt as a fresh two-item list on each update; if the mode matches neither layout, no row
     * is marked selected.
     */
    var micLayoutList = listOf<RoomMicLayoutItem>()

    private val seatController by lazy {
        getRoomService().getSeatController()
    }

    private val roomSeatViewModel: RoomSeatViewModel by activityViewModels { RoomViewModelFactory() }

    override fun initViews() {
        super.initViews()

        // The binder receives this fragment as its listener, so row taps come back to
        // onRoomMicLayoutItemClick below.
        listAdapter.register(RoomMicLayoutItem::class.java, RoomMicLayoutItemBinder(this))
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
        }
    }

    override fun loadData() {
        super.loadData()
        // Seeds the selection from the controller, e.g. a current mode of ROOM_MIC_12_LAYOUT
        // yields [8-seat unselected, 12-seat selected].
        val micMode = seatController.micMode
        micLayoutList = listOf(
            RoomMicLayoutItem(
                RoomMicMode.ROOM_MIC_8_LAYOUT,
                micMode == RoomMicMode.ROOM_MIC_8_LAYOUT
            ),
            RoomMicLayoutItem(
                RoomMicMode.ROOM_MIC_12_LAYOUT,
                micMode == RoomMicMode.ROOM_MIC_12_LAYOUT
            )
        )
        listAdapter.submitAsync(micLayoutList)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        roomSeatViewModel.micLayoutResult.observe(this) { layoutResult ->
            val success = layoutResult.second
            // Success closes the dialog, while failure only shows a toast and keeps it open so
            // another layout can be tried.
            if (success) {
                ToastUtil.showString(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_success))
                dismiss()
            } else
                ToastUtil.showString(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_failed))
        }

        // A null pair makes both comparisons false, so both rows appear unselected until a
        // non-null mode arrives.
        roomSeatViewModel.getMicModePair().observe(this) { micMode ->
            micLayoutList = listOf(
                RoomMicLayoutItem(
                    RoomMicMode.ROOM_MIC_8_LAYOUT,
                    micMode?.second == RoomMicMode.ROOM_MIC_8_LAYOUT
                ),
                RoomMicLayoutItem(
                    RoomMicMode.ROOM_MIC_12_LAYOUT,
                    micMode?.second == RoomMicMode.ROOM_MIC_12_LAYOUT
                )
            )
            listAdapter.submitAsync(micLayoutList)
        }
    }

    override fun onRoomMicLayoutItemClick(item: RoomMicLayoutItem) {
        // Tapping the layout already in use sends no request.
        if (item.isSelected) {
            return
        }
        // Switching is refused while a mic charm PK is running.
        if (MicCharmPKManager.currentPk() != null) {
            ToastUtil.show(R.string.room_switch_mic_mode_when_pk)
            return
        }
        // Returns without a toast here when the level check reports a limit.
        if (LevelChecker.isLevelLimited()) {
            return
        }
        roomSeatViewModel.changeRoomMicLayout(item.mode)
    }
}
