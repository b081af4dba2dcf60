/*
 * Turns each chat-mode item into one row view. onCreateViewHolder inflates the row layout into a
 * holder, and onBindViewHolder fills its label, check box and tap handler from the item. A reused
 * holder therefore shows only the item it was last bound to.
 */
package chatbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import chatitem.ChatOperateItem
import chatlistener.RoomChatSwitchListener
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.room.chat.data.ChatOperate
import databinding.ItemRoomChatOperateBinding

/**
 * Shows a chat mode by its name, checked when it is the current one; a tap goes to the listener.
 */
class ChatOperateBinder(private val listener: RoomChatSwitchListener) :
    ItemViewBinder<ChatOperateItem, BindingViewHolder<ItemRoomChatOperateBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRoomChatOperateBinding> {
        return BindingViewHolder(ItemRoomChatOperateBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRoomChatOperateBinding>, item: ChatOperateItem) {
        // ROOM_CLOSE and OPEN_FOR_MIC_USER_AND_ADMIN have their own labels; every other mode shows
        // the open label.
        holder.binding.tvOperate.setText(
            when (item.operate) {
                ChatOperate.ROOM_CLOSE -> R.string.room_chat_switch_close
                ChatOperate.OPEN_FOR_MIC_USER_AND_ADMIN -> R.string.room_chat_switch_mic_user_and_admin
                else -> R.string.room_chat_switch_open
            }
        )
        holder.binding.cbSelected.isChecked = item.isSelected
        // The click listener is replaced on each bind, so a tap reports the item last bound to
        // this row.
        holder.binding.root.setOnClickListener { listener.onRoomChatOpItemClick(item) }
    }
}
