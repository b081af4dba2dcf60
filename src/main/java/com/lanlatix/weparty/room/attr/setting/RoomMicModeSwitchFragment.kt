/*
 * Shows the two mic modes as a list in a bottom sheet and hands a tap to the activity's
 * RoomSeatViewModel. The check marks come from the view model's current mode pair, first when the
 * sheet loads and again whenever that pair changes. The result of the switch request then either
 * closes the sheet or leaves it open after a failure toast. Taps reach onMicModeClick through the
 * row binder's callback, which initViews sets up before any list is submitted.
 */
package com.lanlatix.weparty.room.attr.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.databinding.FragmentMicLayoutSelectBinding
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.ItemRoomMicLayoutBinding
import model.RoomMicLayoutItem
import toast.ToastUtil

/**
 * The room's mic mode picker (from the room settings, for the owner and admins while ludo is on):
 * the normal mode or the ludo mode, the current one checked; a tap on the other asks the server to
 * switch and the sheet closes once it has.
 */
class RoomMicModeSwitchFragment : BottomDialogFragment(R.layout.fragment_mic_layout_select) {

    override val fgTag: String
        get() = TAG

    private val binding by viewBinding(FragmentMicLayoutSelectBinding::bind)

    private val listAdapter = MultiTypeListAdapter<RoomMicLayoutItem>()

    /**
     * This view model is scoped to the activity, so the sheet reads and changes the same seat
     * state as the room screen behind it.
     */
    private val roomSeatViewModel: RoomSeatViewModel by activityViewModels { RoomViewModelFactory() }

    override fun initViews() {
        super.initViews()
        // The binder must be registered before showModes submits the first list, or the adapter
        // has no row type for RoomMicLayoutItem.
        listAdapter.register(RoomMicLayoutItem::class.java, MicModeItemBinder(this::onMicModeClick))
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = listAdapter
    }

    override fun loadData() {
        super.loadData()
        // The list is drawn at once from the pair the view model already holds. When it holds
        // none, both rows show unchecked until getMicModePair emits.
        showModes(roomSeatViewModel.currentMicModes?.first)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The second value is 0 on success.
        roomSeatViewModel.micModeResult.observe(this) { result ->
            if (result.second == 0) {
                ToastUtil.showString(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_success))
                dismiss()
            } else {
                ToastUtil.showString(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_failed))
            }
        }
        // This keeps the check marks in step with the mode the view model reports while the sheet
        // is open.
        roomSeatViewModel.getMicModePair().observe(this) { showModes(it?.first) }
    }

    private fun showModes(current: RoomMicMode?) {
        // There are always exactly two rows, normal first. Each row is checked only when it equals
        // current, so a null current checks neither.
        listAdapter.submitAsync(
            listOf(
                RoomMicLayoutItem(RoomMicMode.ROOM_MIC_NORMAL, current == RoomMicMode.ROOM_MIC_NORMAL),
                RoomMicLayoutItem(RoomMicMode.ROOM_MIC_LUDO_ROOM, current == RoomMicMode.ROOM_MIC_LUDO_ROOM)
            )
        )
    }

    private fun onMicModeClick(item: RoomMicLayoutItem) {
        if (item.isSelected) return
        // When the level check limits the user, the tap is dropped with no request and no toast.
        if (LevelChecker.isLevelLimited()) return
        roomSeatViewModel.changeRoomMicMode(item.mode)
    }

    /** A mic mode row: its name, checked when it is the current mode. */
    private class MicModeItemBinder(private val onClick: (RoomMicLayoutItem) -> Unit) :
        ItemViewBinder<RoomMicLayoutItem, BindingViewHolder<ItemRoomMicLayoutBinding>>() {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRoomMicLayoutBinding> {
            return BindingViewHolder(ItemRoomMicLayoutBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ItemRoomMicLayoutBinding>, item: RoomMicLayoutItem) {
            holder.binding.tvLayout.setText(
                if (item.mode == RoomMicMode.ROOM_MIC_LUDO_ROOM) R.string.room_mic_mode_ludo else R.string.room_mic_mode_normal
            )
            holder.binding.cbSelected.isChecked = item.isSelected
            // The listener is set on each bind so that it captures the item now bound to this
            // holder.
            holder.binding.root.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        private const val TAG = "RoomMicModeSwitchFragment"
    }
}
