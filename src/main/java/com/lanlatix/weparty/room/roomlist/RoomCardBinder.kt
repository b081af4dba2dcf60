/*
 * Binds a room row into a card of cover, name, owner and member count. A tap gives the listener
 * the row's position and the room.
 */
package com.lanlatix.weparty.room.roomlist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.databinding.ItemRoomCardBinding

/** A room of a room list as a card (cover, name, owner, members); a tap hands the room and its position to the listener. */
class RoomCardBinder(private val listener: Listener) : ItemViewBinder<RoomItem, BaseViewHolder<ItemRoomCardBinding>>() {

    interface Listener {
        fun onRoomClick(curClickPosition: Int, roomInfo: WPRoomInfo)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<ItemRoomCardBinding> =
        BaseViewHolder(ItemRoomCardBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomCardBinding>, item: RoomItem) {
        val room = item.entity
        holder.binding.roomCover.setImageUrl(room.roomCoverUrl)
        holder.binding.roomName.text = room.roomName
        // The owner's profile name is preferred; with no profile, the room's stored owner name is
        // shown.
        holder.binding.ownerName.text = item.user?.name ?: room.ownerName
        holder.binding.memberCount.text = room.memberCount.toString()
        // The position is asked when the card is tapped, not when it is bound, so it follows rows
        // that moved since the bind. The room is the one captured at bind.
        holder.binding.root.setOnClickListener { listener.onRoomClick(getPosition(holder), room) }
    }
}
