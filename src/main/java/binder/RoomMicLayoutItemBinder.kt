/*
 * Draws a seat-layout choice through view binding. The label depends on the item's mic mode, the
 * check box mirrors isSelected, and a tap anywhere on the row passes the item to the listener's
 * onRoomMicLayoutItemClick.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.room.data.RoomMicMode
import databinding.ItemRoomMicLayoutBinding
import listener.FamilyJoinApplyListener
import model.RoomMicLayoutItem

/**
 * Shows a seat layout by its seat count, checked when it is the current one; a tap goes to the listener.
 */
class RoomMicLayoutItemBinder(private val listener: FamilyJoinApplyListener) :
    ItemViewBinder<RoomMicLayoutItem, BindingViewHolder<ItemRoomMicLayoutBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRoomMicLayoutBinding> {
        return BindingViewHolder(ItemRoomMicLayoutBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRoomMicLayoutBinding>, item: RoomMicLayoutItem) {
        holder.binding.tvLayout.setText(
            if (item.mode == RoomMicMode.ROOM_MIC_12_LAYOUT) R.string.room_mic_layout_12 else R.string.room_mic_layout_8
        )
        // The box is set on every bind, so a recycled row never keeps an earlier row's check. The
        // binder itself never changes isSelected.
        holder.binding.cbSelected.isChecked = item.isSelected
        holder.binding.root.setOnClickListener { listener.onRoomMicLayoutItemClick(item) }
    }
}
